// Stand-in (stubs/) for the engine's accessibility bridge.
package io.flutter.view;

import android.view.accessibility.AccessibilityManager;

import unnamed.EngineChannel;
import unnamed.ViewRef;

public class AccessibilityBridge {
    /** The channel to the engine. */
    public final EngineChannel channel;
    /** The manager whose touch exploration state is read. */
    public final AccessibilityManager accessibilityManager;
    /** The view drawn by the engine, or null. */
    public ViewRef viewRef;
    /** True once the bridge was released. */
    public boolean released;
    /** Whether accessibility is on for the bridge. */
    public boolean accessibilityEnabled;

    public AccessibilityBridge(EngineChannel channel, AccessibilityManager accessibilityManager) {
        this.channel = channel;
        this.accessibilityManager = accessibilityManager;
    }

    public void setAccessibilityEnabled(boolean enabled) {
        accessibilityEnabled = enabled;
    }
}
