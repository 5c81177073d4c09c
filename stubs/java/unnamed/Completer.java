// Stand-in (stubs/) for a library internal: completes a future with a value or an error.
package unnamed;

import java.util.concurrent.CompletableFuture;

public final class Completer extends CompletableFuture<Object> {
    public final void set(Object value) {
        complete(value);
    }

    public final void setException(Throwable error) {
        completeExceptionally(error);
    }
}
