package ru.pelretor.valodrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.EngineFragment;
import unnamed.Messenger;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startBindsBothChannels() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Messenger messenger = (Messenger) activity.engine.runner.messenger;
        assertTrue(activity.engine.pluginsRegistered);
        assertEquals("not implemented", messenger.send("ru.pelretor.valodrive/core", "nothing", null).toString());
    }
}
