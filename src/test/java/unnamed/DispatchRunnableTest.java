/*
 * Runs DispatchRunnable on the test thread in several of its constructor forms and checks where
 * each one sends its outcome. The outcome goes to a ResultDispatch callback, a Completer, or a
 * LoaderCallback together with its executor, or it goes nowhere when a flag is already set.
 * Robolectric supplies the Android application that the emoji load needs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    /**
     * Returns the cause wrapped by get()'s exception, or null when the completer finished
     * normally. get() blocks while the completer is unfinished, so call this only after run() has
     * settled it.
     */
    private static Throwable failure(Completer completer) {
        try {
            completer.get();
            return null;
        } catch (InterruptedException | ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void errorWinsOverTheList() {
        List<String> heard = new ArrayList<>();
        ResultDispatch dispatch = new ResultDispatch(new ResultDispatch.Callback() {
            @Override
            public void onResult(List result) {
                heard.add("result " + result);
            }

            @Override
            public void onError(Throwable error) {
                heard.add("error " + error.getMessage());
            }
        });
        // Each runnable here has both an error and a list. The expected order shows that the one
        // with an error called only onError, and that the one with a null error delivered the
        // list.
        new DispatchRunnable(new RuntimeException("boom"), dispatch, List.of(1), 0).run();
        new DispatchRunnable(null, dispatch, List.of(1), 0).run();
        assertEquals(List.of("error boom", "result [1]"), heard);
    }

    @Test
    public void handlerFailureFailsTheCompleter() {
        RuntimeException boom = new RuntimeException("boom");
        Completer hosted = new Completer();
        // The cast on null selects the TaskRequest overload. The handler throws before it reads
        // the request, so the thrown exception itself becomes the completer's failure cause.
        new DispatchRunnable(new TaskHost(request -> { throw boom; }), (TaskRequest) null, hosted).run();
        assertEquals(boom, failure(hosted));
        Completer run = new Completer();
        new DispatchRunnable(new TaskRunner(request -> { throw boom; }), (TaskRequest) null, run).run();
        assertEquals(boom, failure(run));
        Completer fine = new Completer();
        new DispatchRunnable(new TaskRunner(request -> { }), (TaskRequest) null, fine).run();
        // The && short-circuit keeps failure() from blocking when the completer never finished.
        assertTrue(fine.isDone() && failure(fine) == null);
    }

    @Test
    public void emojiLoadWithoutAFontProviderFails() {
        // A single-thread executor, so the test can check afterwards that the runnable shut it
        // down.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        List<String> failures = new ArrayList<>();
        LoaderCallback callback = new LoaderCallback() {
            @Override
            public void onLoaded(byte[] font) {
                failures.add("loaded");
            }

            @Override
            public void onFailed(Throwable error) {
                failures.add(error.getMessage());
            }
        };
        // For this Robolectric application the load is expected to take the failure path: onFailed
        // with that message, never onLoaded, and the executor shut down.
        new DispatchRunnable(new EmojiLoadTask(RuntimeEnvironment.getApplication()), callback, executor, 10).run();
        assertEquals(List.of("EmojiCompat font provider not available on this device."), failures);
        assertTrue(executor.isShutdown());
    }

    @Test
    public void setFlagSkipsTheWork() {
        Completer skipped = new Completer();
        // With the flag already true, neither the Action nor the supplier runs, and the completer
        // stays unfinished. The casts pick the overload for each kind of work.
        new DispatchRunnable(new AtomicBoolean(true), skipped, (Action) () -> { }, 11).run();
        new DispatchRunnable(new AtomicBoolean(true), skipped, (ValueSupplier) () -> "value", 99).run();
        assertFalse(skipped.isDone());
        Completer supplied = new Completer();
        new DispatchRunnable(new AtomicBoolean(false), supplied, (ValueSupplier) () -> "value", 99).run();
        assertEquals("value", supplied.getNow(null));
        Completer failed = new Completer();
        // A checked exception thrown by the Action reaches the completer as its failure cause.
        new DispatchRunnable(new AtomicBoolean(false), failed, (Action) () -> { throw new Exception("no"); }, 11).run();
        assertEquals("no", failure(failed).getMessage());
    }
}
