/*
 * Checks what MainActivity's setup wires up: plugins registered on the engine, the core channel
 * answering, share intents announced to Dart, and the vd-background work stored with its period
 * and network rule. A second test shows that an engine already injected into the fragment skips
 * plugin registration.
 */
package ru.pelretor.valodrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.EngineFragment;
import unnamed.Messenger;
import unnamed.ShareIntents;
import unnamed.WorkScheduler;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startBindsBothChannelsAndEnqueuesTheWork() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.engine.pluginsRegistered);
        Messenger dart = (Messenger) activity.engine.runner.messenger;
        // A reply marked not implemented proves the core channel has a handler bound.
        assertTrue(dart.send("ru.pelretor.valodrive/core", "nothing", null).notImplemented);

        List<String> told = new ArrayList<>();
        dart.setDartHandler("ru.pelretor.valodrive/share", (method, arguments, result) -> told.add(method));
        controller.newIntent(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///shared.txt")));
        assertEquals(List.of("arrived"), told);
        // The shared URI was queued in the static list and would otherwise reach other tests.
        synchronized (ShareIntents.pending) {
            ShareIntents.pending.clear();
        }

        try (Cursor work = WorkScheduler.getInstance(activity).workDatabase.getReadableDatabase().rawQuery(
                "SELECT interval_duration, flex_duration, required_network_type FROM workspec "
                        + "JOIN workname ON id = work_spec_id WHERE name = ?", new String[]{"vd-background"})) {
            assertTrue(work.moveToFirst());
            // 900000 ms is 15 minutes, used both as interval and as flex, the same step the
            // background-work tests advance; the required network type is stored as 1.
            assertEquals(900000L, work.getLong(0));
            assertEquals(900000L, work.getLong(1));
            assertEquals(1, work.getInt(2));
        }
    }

    @Test
    public void injectedEngineSkipsThePlugins() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        EngineFragment fragment = new EngineFragment();
        fragment.delegate.engineInjected = true;
        // The fragment is placed before setup so the activity uses it instead of creating its own.
        controller.get().engineFragment = fragment;
        assertFalse(controller.setup().get().engine.pluginsRegistered);
    }
}
