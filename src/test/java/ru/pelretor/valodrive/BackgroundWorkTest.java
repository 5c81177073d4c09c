/*
 * Checks the periodic vd-background work that MainActivity schedules: it runs once at once, runs
 * again after 15 minutes of main-looper time, waits for an active network, keeps a single work
 * however often the activity starts, and stops after cancellation by name. Each run is counted by
 * the roots notifications it leaves on the shadow content resolver, and each wait also reads the
 * work database for the state of the named work.
 */
package ru.pelretor.valodrive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.time.Duration;

import unnamed.DispatchRunnable;
import unnamed.WorkScheduler;
import unnamed.WorkSpecQueries;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    /**
     * VdBackgroundWorker notifies this URI only after every instance has answered status, so each
     * notification counts one successful run.
     */
    private static final Uri ROOTS = DocumentsContract.buildRootsUri(VdDocumentsProvider.AUTHORITY);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Context context;
    private WorkScheduler scheduler;

    @Before
    public void setUp() throws Exception {
        TestSupport.serverIn(tmp.newFolder());
        context = RuntimeEnvironment.getApplication();
        scheduler = WorkScheduler.getInstance(context);
    }

    private long rootsNotified() {
        ShadowContentResolver resolver = shadowOf(context.getContentResolver());
        return resolver.getNotifiedUris().stream().filter(notified -> notified.uri.equals(ROOTS)).count();
    }

    /** The states of the unfinished vd-background work, a digit each. */
    private String unfinished() {
        // Rows in state 2, 3 or 5 are left out, and the rest are matched to the name through
        // workname, so a one-digit result means exactly one unfinished work under that name.
        try (Cursor cursor = scheduler.workDatabase.getReadableDatabase().rawQuery("SELECT state FROM workspec "
                + "WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name = ?)",
                new String[]{"vd-background"})) {
            StringBuilder states = new StringBuilder();
            while (cursor.moveToNext()) {
                states.append(cursor.getInt(0));
            }
            return states.toString();
        }
    }

    private void awaitRuns(long runs) throws InterruptedException {
        // The count must be equal, not at least, so an extra run also makes the wait time out; the
        // single ENQUEUED digit means the one work is waiting for its next period.
        TestSupport.await(() -> rootsNotified() == runs && unfinished().equals("" + WorkSpecQueries.ENQUEUED));
    }

    private static void after15Minutes() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
    }

    @Test
    public void runsAtOnceThenEveryIntervalAndKeepsOneWork() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // A second activity start must not add a second work, because awaitRuns still expects one
        // ENQUEUED row and one run.
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitRuns(1);
        after15Minutes();
        awaitRuns(2);
    }

    @Test
    public void runsOnlyWhileConnected() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        after15Minutes();
        // A run that must not happen can't be awaited, so background threads get 200 ms before the
        // check that nothing was notified.
        Thread.sleep(200);
        assertEquals(0, rootsNotified());
        shadowOf(manager).setActiveNetworkInfo(network);
        after15Minutes();
        awaitRuns(1);
    }

    @Test
    public void cancelledByNameRunsNoMore() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitRuns(1);
        // DispatchRunnable case 4, given the work database, the name and the scheduler, cancels
        // the named work; it runs on its own thread and is joined before the work table is
        // checked.
        Thread cancel = new Thread(new DispatchRunnable(scheduler.workDatabase, "vd-background", scheduler, 4));
        cancel.start();
        cancel.join();
        assertEquals("", unfinished());
        after15Minutes();
        Thread.sleep(200);
        assertEquals(1, rootsNotified());
    }
}
