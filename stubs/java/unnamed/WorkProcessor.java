// Stand-in (stubs/), part of the small WorkManager replacement: runs workers off the main thread and,
// through DispatchRunnable case 12 on the main thread, tells its listeners that they ran.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkProcessor {
    public static final String TAG = "WM-Processor";

    public final Object lock = new Object();
    public final List<ExecutionListener> listeners = new ArrayList<>();
    private final Map<String, WorkerTask> workers = new HashMap<>();
    private final Context context;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WorkProcessor(Context context) {
        this.context = context;
    }

    public final WorkerTask findWorker(String id) {
        synchronized (lock) {
            return workers.get(id);
        }
    }

    public final WorkerTask removeWorker(String id) {
        synchronized (lock) {
            return workers.remove(id);
        }
    }

    /** Makes the worker from its class and runs it; its answer is "reschedule", a failure counts as true. */
    public final void startWork(WorkDefinition spec) {
        WorkerTask task = new WorkerTask(spec);
        task.running = executor.submit(() -> {
            try {
                Callable<?> worker = (Callable<?>) Class.forName(spec.workerClassName)
                        .getConstructor(Context.class).newInstance(context);
                task.workerFuture.future.complete((Boolean) worker.call());
            } catch (Throwable e) {
                task.workerFuture.future.completeExceptionally(e);
            }
        });
        // The worker's end is reported on the main thread, after this, so it is found here then.
        synchronized (lock) {
            workers.put(spec.id, task);
        }
        task.workerFuture.future.whenComplete((reschedule, error) ->
                mainHandler.post(new DispatchRunnable(this, task.workerFuture, task, 12)));
    }

    /** Interrupts the running worker named by the token; its run ends as failed. */
    public final void stopWork(StopToken token, StopInfo info) {
        WorkerTask task = findWorker(token.id.workSpecId);
        if (task != null) {
            WorkLogger.get().debug(TAG, "stopping " + token.id.workSpecId + ", reason " + info.reason);
            task.running.cancel(true);
            task.workerFuture.future.completeExceptionally(new InterruptedException("stopped"));
        }
    }
}
