// Stand-in (stubs/), part of the small WorkManager replacement: a worker's answer, "reschedule".
package unnamed;

import java.util.concurrent.CompletableFuture;

public final class WorkerFuture {
    public final CompletableFuture<Boolean> future = new CompletableFuture<>();
}
