/*
 * Reacts to the system turning accessibility on or off by switching the engine's semantics through
 * the bridge's channel, then deciding whether the attached view must keep drawing. Once the bridge
 * is released, the callback does nothing.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {

    public final AccessibilityBridge bridge;

    public AccessibilityStateListener(AccessibilityBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        EngineChannel channel = bridge.channel;
        // A released bridge ignores late callbacks, so neither the engine nor the view is touched.
        if (bridge.released) {
            return;
        }
        // On disable, bridge.setAccessibilityEnabled(false) runs before the engine's semantics are
        // switched off.
        if (enabled) {
            ((FlutterJNI) channel.flutterJni).setSemanticsEnabled(true);
        } else {
            bridge.setAccessibilityEnabled(false);
            ((FlutterJNI) channel.flutterJni).setSemanticsEnabled(false);
        }
        ViewRef viewRef = bridge.viewRef;
        if (viewRef != null) {
            boolean isTouchExplorationEnabled = bridge.accessibilityManager.isTouchExplorationEnabled();
            EngineView engineView = (EngineView) viewRef.view;
            // With software rendering the view always keeps drawing.
            if (engineView.engine.renderer.flutterJni.getIsSoftwareRenderingEnabled()) {
                engineView.setWillNotDraw(false);
            } else {
                // Otherwise drawing is skipped only when accessibility and touch exploration are
                // both off, e.g. enabled false with touch exploration true still draws.
                engineView.setWillNotDraw(!enabled && !isTouchExplorationEnabled);
            }
        }
    }

}
