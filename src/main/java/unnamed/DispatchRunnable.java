/*
 * Runs one of many small deferred jobs chosen by type, with up to three captured objects in first,
 * second and third whose meaning depends on that type. The jobs include delivering a result or
 * error, routing events to a sink, cancelling unfinished work for a name, ending a view
 * transition, running one of two runnables depending on a flag, completing a Completer from a
 * handler, action or supplier, loading emoji font metadata, finishing a worker's execution, and
 * copying shared URIs into the cache. Construction only stores the objects, and run casts them
 * back, so each constructor's type and argument order must match what its case reads.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.work.impl.WorkDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch of run: 0 through 15 have their own case, and any other value falls to
     * the supplier-completion default.
     */
    public final int type;
    /**
     * The slots are untyped, and each case casts them to the types it expects, so a mismatched
     * construction shows up as a ClassCastException when run executes.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Always type 8.
     */
    public DispatchRunnable(TaskRunner runner, TaskRequest request, Completer completer) {
        this.type = 8;
        this.first = runner;
        this.second = request;
        this.third = completer;
    }

    /**
     * Always type 7.
     */
    public DispatchRunnable(TaskHost host, TaskRequest request, Completer completer) {
        this.type = 7;
        this.first = host;
        this.second = request;
        this.third = completer;
    }

    /**
     * General form: the caller picks type and must pass first, second and third in the order that
     * type's case reads them.
     */
    public DispatchRunnable(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * keys is not stored. source goes to second and event to third, matching cases 1 and 2, which
     * derive the key from the source through EventKeys.keyOf.
     */
    public DispatchRunnable(EventSink sink, EventKeys keys, EventSource source, Object event, int type) {
        this.type = type;
        this.first = sink;
        this.second = source;
        this.third = event;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Throwable th = (Throwable) this.first;
                ResultDispatch dispatch = (ResultDispatch) this.second;
                List list = (List) this.third;
                // A non-null error takes precedence, so only one of onError and onResult is
                // called.
                if (th != null) {
                    dispatch.callback.onError(th);
                    return;
                } else {
                    dispatch.callback.onResult(list);
                    return;
                }
            case 1:
                ((EventSink) this.first).sendValue(EventKeys.keyOf((EventSource) this.second), (ValueEvent) this.third);
                return;
            case 2:
                ((EventSink) this.first).sendState(EventKeys.keyOf((EventSource) this.second), (StateEvent) this.third);
                return;
            case 3:
                ArrayList registrations = (ArrayList) this.first;
                ResultMessage message = (ResultMessage) this.second;
                String name = (String) this.third;
                // An IllegalArgumentException from getName, getHandler or accept is caught, and
                // the message is then not delivered.
                try {
                    // First registration whose name matches receives the message.
                    Registration match = null;
                    int size = registrations.size();
                    for (int index = 0; index < size; index++) {
                        Object candidate = registrations.get(index);
                        if (Intrinsics.areEqual(((Registration) candidate).getName(), name)) {
                            match = (Registration) candidate;
                            break;
                        }
                    }
                    // With no matching name or a null handler, the message is dropped.
                    if (match != null) {
                        ResultHandler resultHandler = match.getHandler();
                        if (resultHandler != null) {
                            resultHandler.accept(message);
                        }
                    }
                } catch (IllegalArgumentException e) {
                }
                return;
            case 4:
                WorkDatabase workDatabase = (WorkDatabase) this.first;
                String workName = (String) this.second;
                WorkScheduler runtime = (WorkScheduler) this.third;
                WorkSpecQueries specQueries = workDatabase.workSpecQueries();
                specQueries.getClass();
                // Selects the ids of work specs tied to this name whose state is not one of the
                // listed codes.
                SqlQuery sqlQuery = SqlQuery.acquire(1, "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                sqlQuery.bindString(1, workName);
                WorkDatabase workDatabase2 = specQueries.database;
                workDatabase2.assertNotMainThread();
                Cursor cursor = workDatabase2.query(sqlQuery);
                ArrayList arrayList;
                try {
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                    sqlQuery.release();
                }
                // Cancelling happens one id at a time, after the cursor is closed.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    WorkCanceller.cancel(runtime, (String) it.next());
                }
                return;
            case 5:
                ViewGroup viewGroup = (ViewGroup) this.first;
                View view = (View) this.second;
                TransitionOperation operation = (TransitionOperation) this.third;
                viewGroup.getClass();
                // The view's transition is ended before the listener hears that the operation is
                // complete.
                viewGroup.endViewTransition(view);
                ((OperationListener) operation.owner.listener).onOperationComplete(operation);
                return;
            case 6:
                TaskHost host = (TaskHost) this.first;
                Runnable runnable = (Runnable) this.second;
                Runnable runnable2 = (Runnable) this.third;
                // Exactly one of the two runnables runs: second if the host is active, otherwise
                // third.
                if (host.active) {
                    runnable.run();
                    return;
                } else {
                    runnable2.run();
                    return;
                }
            case 7:
                TaskHost host2 = (TaskHost) this.first;
                TaskRequest request = (TaskRequest) this.second;
                Completer completer = (Completer) this.third;
                try {
                    // Only a RuntimeException completes the completer exceptionally. An Error
                    // escapes run and leaves it unset.
                    host2.handler.handle(request);
                    completer.set(null);
                    return;
                } catch (RuntimeException e2) {
                    completer.setException(e2);
                    return;
                }
            case 8:
                TaskRunner runner = (TaskRunner) this.first;
                TaskRequest request2 = (TaskRequest) this.second;
                Completer completer2 = (Completer) this.third;
                try {
                    runner.delegate.dispatch(request2);
                    completer2.set(null);
                    return;
                } catch (RuntimeException e3) {
                    completer2.setException(e3);
                    return;
                }
            case 9:
                TaskRunner runner2 = (TaskRunner) this.first;
                Runnable runnable3 = (Runnable) this.second;
                Runnable runnable4 = (Runnable) this.third;
                // Same choice as case 6, keyed on runner.enabled.
                if (runner2.enabled) {
                    runnable3.run();
                    return;
                } else {
                    runnable4.run();
                    return;
                }
            case 10:
                EmojiLoadTask loadTask = (EmojiLoadTask) this.first;
                LoaderCallback loaderCallback = (LoaderCallback) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                // Any failure, including the missing-provider exception thrown below, reports
                // onFailed and shuts the executor down. On success the executor stays up, and it
                // is assigned under the loader's lock before load starts.
                try {
                    EmojiFontConfig config = EmojiFontConfigs.create(loadTask.context);
                    if (config != null) {
                        FontMetadataLoader metadataLoader = config.loader;
                        synchronized (metadataLoader.lock) {
                            metadataLoader.executor = threadPoolExecutor;
                        }
                        config.loader.load(new LoadCallback(loaderCallback, threadPoolExecutor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable th3) {
                    loaderCallback.onFailed(th3);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 11:
                AtomicBoolean flag = (AtomicBoolean) this.first;
                Completer completer3 = (Completer) this.second;
                Action action = (Action) this.third;
                // A set flag means the action is skipped and the completer is left untouched. The
                // default case follows the same rule.
                if (!flag.get()) {
                    try {
                        action.perform();
                        completer3.set(null);
                        return;
                    } catch (Throwable th4) {
                        completer3.setException(th4);
                        return;
                    }
                }
                return;
            case 12:
                WorkProcessor processor = (WorkProcessor) this.first;
                WorkerFuture workerFuture = (WorkerFuture) this.second;
                WorkerTask task = (WorkerTask) this.third;
                boolean reschedule;
                // An interrupted or failed future counts as a request to reschedule.
                try {
                    reschedule = workerFuture.future.get();
                } catch (InterruptedException | ExecutionException e4) {
                    reschedule = true;
                }
                // Under the processor lock, the worker entry is removed only if it still maps to
                // this task, so a newer worker for the same id survives. Listeners are also
                // notified inside the lock.
                synchronized (processor.lock) {
                    WorkId workId = WorkIds.idOf(task.spec);
                    String workSpecId = workId.workSpecId;
                    if (processor.findWorker(workSpecId) == task) {
                        processor.removeWorker(workSpecId);
                    }
                    WorkLogger.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + reschedule);
                    Iterator it2 = processor.listeners.iterator();
                    while (it2.hasNext()) {
                        ((ExecutionListener) it2.next()).onExecuted(workId, reschedule);
                    }
                }
                return;
            case 13:
                ((EngineChannel) this.first).applyEntry((EntryTarget) this.second, (Map.Entry) this.third);
                return;
            case 14:
                // Copies the pending shared URIs into the cache directory and posts their paths and names.
                Context context = (Context) this.first;
                Handler handler = (Handler) this.second;
                ShareCallback shareCallback = (ShareCallback) this.third;
                context.getClass();
                ArrayList pendingUris = ShareIntents.pending;
                List uris;
                // The pending list is copied and cleared under its own lock, so URIs added during
                // copying wait for the next run.
                synchronized (pendingUris) {
                    uris = CollectionsKt.toList(pendingUris);
                    pendingUris.clear();
                }
                Object result;
                // With no pending URIs, the shared EmptyList.INSTANCE is posted instead of a new list.
                if (uris.isEmpty()) {
                    result = EmptyList.INSTANCE;
                } else {
                    // Each batch goes into a new subdirectory named by the current time in
                    // milliseconds.
                    File file = new File(context.getCacheDir(), "shared/" + System.currentTimeMillis());
                    file.mkdirs();
                    ArrayList arrayList4 = new ArrayList();
                    Iterator it3 = uris.iterator();
                    // i counts failed URIs, and i2 is the 1-based position used for fallback names
                    // and collision prefixes.
                    int i = 0;
                    int i2 = 0;
                    while (it3.hasNext()) {
                        i2++;
                        Uri uri = (Uri) it3.next();
                        try {
                            String str3 = null;
                            // Failures while looking up the display name are ignored. The name
                            // then falls back to the last path segment, then to a default ending
                            // in the position, e.g. -3 for the third URI.
                            try {
                                Cursor nameCursor = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                                if (nameCursor != null) {
                                    try {
                                        if (nameCursor.moveToFirst()) {
                                            str3 = nameCursor.getString(0);
                                        }
                                        nameCursor.close();
                                    } catch (Throwable th5) {
                                        CloseableKt.closeFinally(nameCursor, th5);
                                        throw th5;
                                    }
                                }
                            } catch (Exception e5) {
                            }
                            if (str3 == null) {
                                str3 = uri.getLastPathSegment();
                            }
                            if (str3 == null) {
                                str3 = "файл-" + i2;
                            }
                            // Slashes become underscores so the name stays one entry in the
                            // directory. If the name is taken, the position is prefixed, e.g. the
                            // second URI named photo.jpg becomes 2-photo.jpg.
                            File file2 = new File(file, str3.replace('/', '_'));
                            if (file2.exists()) {
                                file2 = new File(file, i2 + "-" + file2.getName());
                            }
                            InputStream openInputStream = context.getContentResolver().openInputStream(uri);
                            // A null stream skips the URI without counting it as failed or adding
                            // an entry.
                            if (openInputStream == null) {
                                continue;
                            }
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                                try {
                                    // Copies through a 65536-byte buffer, and both streams are
                                    // closed whether or not the copy throws.
                                    ByteStreamsKt.copyTo(openInputStream, fileOutputStream, 65536);
                                    fileOutputStream.close();
                                    openInputStream.close();
                                } catch (Throwable th7) {
                                    CloseableKt.closeFinally(fileOutputStream, th7);
                                    throw th7;
                                }
                            } catch (Throwable th9) {
                                CloseableKt.closeFinally(openInputStream, th9);
                                throw th9;
                            }
                            // Each successful copy adds a map holding the file's path and name.
                            arrayList4.add(MapsKt.mapOf(new Pair("path", file2.getPath()), new Pair("name", file2.getName())));
                        } catch (Exception e6) {
                            Log.w("vd-share", "не удалось принять " + uri + ": " + e6);
                            i++;
                        }
                    }
                    // Failures are summarised in one trailing map whose failed value is the count
                    // as a string, e.g. two failures add "2".
                    if (i > 0) {
                        arrayList4.add(Collections.singletonMap("failed", String.valueOf(i)));
                    }
                    result = arrayList4;
                }
                // The result is handed to the callback on the handler's thread through a
                // PostedTask of type 13.
                handler.post(new PostedTask(13, shareCallback, result));
                return;
            case 15:
                ProcessorRef processorRef = (ProcessorRef) this.first;
                StopToken stopToken = (StopToken) this.second;
                StopInfo stopInfo = (StopInfo) this.third;
                ((WorkProcessor) processorRef.processor).stopWork(stopToken, stopInfo);
                return;
            default:
                AtomicBoolean flag2 = (AtomicBoolean) this.first;
                Completer completer4 = (Completer) this.second;
                ValueSupplier supplier = (ValueSupplier) this.third;
                if (!flag2.get()) {
                    try {
                        // The supplier's value completes the completer. Any Throwable, Errors
                        // included, completes it exceptionally instead.
                        completer4.set(supplier.get());
                        return;
                    } catch (Throwable th11) {
                        completer4.setException(th11);
                        return;
                    }
                }
                return;
        }
    }
}
