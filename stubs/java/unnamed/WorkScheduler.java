// Stand-in (stubs/), part of the small WorkManager replacement: the app's one scheduler. Enqueued work
// runs on the main looper's clock: at once, then every interval while the network it needs is connected.
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.WorkDatabase;

public final class WorkScheduler implements ExecutionListener {
    /** The wait before a run that asked for a retry is made again. */
    public static final long BACKOFF_MILLIS = 30000L;

    private static WorkScheduler instance;

    public final Config config = new Config();
    public final TaskExecutor taskExecutor = new TaskExecutor();
    public final Context context;
    public final WorkDatabase workDatabase;
    public final WorkProcessor processor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private WorkScheduler(Context context) {
        this.context = context;
        workDatabase = new WorkDatabase(context);
        processor = new WorkProcessor(context);
        processor.listeners.add(this);
        // Work that an earlier process left unfinished, running included, is enqueued and scheduled again.
        WorkSpecQueries queries = workDatabase.workSpecQueries();
        for (WorkDefinition spec : queries.unfinished()) {
            queries.setState(spec.id, WorkSpecQueries.ENQUEUED);
            schedule(spec, 0L);
        }
    }

    public static synchronized WorkScheduler getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new WorkScheduler(app);
        }
        return instance;
    }

    /** Stores the work as enqueued and runs it at once. */
    public final void enqueue(WorkDefinition spec) {
        workDatabase.workSpecQueries().insert(spec);
        schedule(spec, 0L);
    }

    private void schedule(WorkDefinition spec, long delayMillis) {
        mainHandler.postDelayed(() -> runIfDue(spec), delayMillis);
    }

    private void runIfDue(WorkDefinition spec) {
        WorkSpecQueries queries = workDatabase.workSpecQueries();
        // Cancelled or finished work runs no more.
        if (queries.state(spec.id) != WorkSpecQueries.ENQUEUED) {
            return;
        }
        if (spec.constraints.networkKind == NetworkKind.CONNECTED && !connected()) {
            schedule(spec, spec.intervalMillis);
            return;
        }
        queries.setState(spec.id, WorkSpecQueries.RUNNING);
        processor.startWork(spec);
    }

    private boolean connected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Periodic work that was still running, not cancelled meanwhile, is enqueued for its next run. */
    @Override
    public final void onExecuted(WorkId id, boolean reschedule) {
        WorkSpecQueries queries = workDatabase.workSpecQueries();
        if (queries.requeue(id.workSpecId)) {
            WorkDefinition spec = queries.spec(id.workSpecId);
            schedule(spec, reschedule ? BACKOFF_MILLIS : spec.intervalMillis);
        }
    }

    public static final class Config {
        public final Tracer tracer = new Tracer();
    }

    public static final class TaskExecutor {
        public final SerialExecutor serialExecutor = new SerialExecutor();
    }
}
