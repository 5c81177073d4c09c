// Stand-in (stubs/) for a library internal: the completion of a request's task.
package unnamed;

import java.util.concurrent.CompletableFuture;

public final class CompletionSource extends CompletableFuture<Object> {
}
