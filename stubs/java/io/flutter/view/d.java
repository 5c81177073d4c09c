// Stand-in (stubs/) for the engine's accessibility bridge, under its shipped name.
package io.flutter.view;

import android.view.accessibility.AccessibilityManager;

import unnamed.EngineChannel;
import unnamed.ViewRef;

public class d {
    /** The channel to the engine. */
    public final EngineChannel b_2;
    /** The manager whose touch exploration state is read. */
    public final AccessibilityManager c_2;
    /** The view drawn by the engine, or null. */
    public ViewRef r;
    /** True once the bridge was released. */
    public boolean t;
    /** Whether accessibility is on for the bridge. */
    public boolean accessibilityEnabled;

    public d(EngineChannel channel, AccessibilityManager manager) {
        this.b_2 = channel;
        this.c_2 = manager;
    }

    public void k(boolean enabled) {
        accessibilityEnabled = enabled;
    }
}
