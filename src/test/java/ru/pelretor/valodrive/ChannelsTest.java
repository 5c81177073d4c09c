/*
 * Drives the core and share channels as Dart would, through the messenger of a set-up
 * MainActivity. Core calls are sent with send and answered through the reply's value, error
 * message or not-implemented flag, while share notices reach a Dart handler the test installs.
 * Shared files go through the static ShareIntents queue and OAuth waits through the static
 * AuthCallbacks map, so both are emptied before each test.
 */
package ru.pelretor.valodrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AuthCallbacks;
import unnamed.Messenger;
import unnamed.ShareIntents;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    private static final String CORE = "ru.pelretor.valodrive/core";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestSupport.serverIn(tmp.newFolder());
        // Both queues are static, so entries left by an earlier test would otherwise reach this
        // one.
        synchronized (ShareIntents.pending) {
            ShareIntents.pending.clear();
        }
        AuthCallbacks.pending.clear();
    }

    private static Messenger dart(ActivityController<MainActivity> controller) {
        // The engine's messenger is a Messenger here, which lets the test send channel calls and
        // read the replies.
        return (Messenger) controller.get().engine.runner.messenger;
    }

    private Uri file(String dir, String name, String text) throws Exception {
        File file = new File(tmp.newFolder(dir), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return Uri.fromFile(file);
    }

    @Test
    public void execAnswersThroughTheChannel() throws Exception {
        Messenger dart = dart(Robolectric.buildActivity(MainActivity.class).setup());
        // With no "user" key the call goes to the "default" instance, and a JSONArray result comes
        // back as its JSON text.
        Messenger.Reply disks = dart.send(CORE, "exec", Map.of("method", "list_remote", "args", Map.of("storage_key", "demo")));
        assertEquals("[{\"id\":\"d1\",\"root_id\":\"r1\",\"title\":\"Files\"},{\"id\":\"d2\",\"root_id\":\"r2\",\"title\":\"Photos\"}]",
                disks.value);
        Messenger.Reply deleted = dart.send(CORE, "exec", Map.of("method", "delete_node", "user", "default",
                "args", Map.of("storage_key", "demo", "node_id", "n4")));
        // delete_node has no result, so the reply is completed with null instead of staying open.
        assertTrue(deleted.done);
        assertNull(deleted.value);
        Messenger.Reply refused = dart.send(CORE, "exec", Map.of("method", "nope"));
        // The core's error text becomes the reply's error message unchanged.
        assertEquals("unknown method: nope", refused.errorMessage);
        // Any method other than exec, takeShared and waitAuth is answered as not implemented.
        assertTrue(dart.send(CORE, "other", null).notImplemented);
    }

    @Test
    public void takeSharedCopiesTheQueuedFiles() throws Exception {
        Intent cold = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, file("a", "x.txt", "first"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, cold).setup();
        Messenger dart = dart(controller);
        List<String> told = new ArrayList<>();
        // The handler is set after the cold start, so only the intent delivered by newIntent is
        // announced as "arrived".
        dart.setDartHandler("ru.pelretor.valodrive/share", (method, arguments, result) -> told.add(method));
        // The second file has the same name in another folder and the third does not exist, which
        // covers renaming and failure.
        ArrayList<Uri> more = new ArrayList<>(List.of(file("b", "x.txt", "second"), Uri.fromFile(new File(tmp.getRoot(), "gone.txt"))));
        controller.newIntent(new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, more));
        assertEquals(List.of("arrived"), told);

        Messenger.Reply reply = dart.send(CORE, "takeShared", null);
        TestSupport.await(() -> reply.done);
        List<Map<String, String>> files = (List<Map<String, String>>) reply.value;
        assertEquals(3, files.size());
        assertEquals("x.txt", files.get(0).get("name"));
        // Files keep queue order; the name collision gets the prefix "2-", and the missing file
        // gives an entry holding only "failed".
        assertEquals("2-x.txt", files.get(1).get("name"));
        assertEquals(Map.of("failed", "1"), files.get(2));
        assertEquals("second", new String(Files.readAllBytes(new File(files.get(1).get("path")).toPath()), StandardCharsets.UTF_8));

        // The first takeShared drained the queue, so a second call copies nothing.
        Messenger.Reply again = dart.send(CORE, "takeShared", null);
        TestSupport.await(() -> again.done);
        assertEquals(List.of(), again.value);
    }

    @Test
    public void redirectCompletesTheWaitingCallOnce() {
        Application app = RuntimeEnvironment.getApplication();
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse("ru.pelretor.valodrive:/oauth?code=42"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo routed = app.getPackageManager().resolveActivity(redirect, 0);
        // The manifest sends a browsable VIEW with this scheme to AuthCallbackActivity.
        assertEquals(AuthCallbackActivity.class.getName(), routed.activityInfo.name);

        Messenger dart = dart(Robolectric.buildActivity(MainActivity.class).setup());
        Messenger.Reply reply = dart.send(CORE, "waitAuth", Map.of("scheme", "ru.pelretor.valodrive"));
        // waitAuth only parks the result under the scheme; it stays open until a redirect arrives.
        assertFalse(reply.done);
        for (int i = 0; i < 2; i++) {
            // A second redirect finds no waiting call: a second answer would throw "Reply already submitted".
            Robolectric.buildActivity(AuthCallbackActivity.class, redirect).create();
            assertEquals("ru.pelretor.valodrive:/oauth?code=42", reply.value);
            Intent back = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        }
    }
}
