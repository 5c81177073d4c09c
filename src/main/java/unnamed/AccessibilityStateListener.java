package unnamed;

import android.view.accessibility.AccessibilityManager;

import io.flutter.embedding.engine.FlutterJNI;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {

    public final io.flutter.view.d view;

    public AccessibilityStateListener(io.flutter.view.d bridge) {
        this.view = bridge;
    }

    @Override
    public final void onAccessibilityStateChanged(boolean z) {
        EngineChannel channel = this.view.b_2;
        io.flutter.view.d bridge = this.view;
        if (bridge.t) {
            return;
        }
        // On disable, bridge.k(false) runs before the engine's semantics are switched off.
        if (z) {
            ((FlutterJNI) channel.flutterJni).setSemanticsEnabled(true);
        } else {
            bridge.k(false);
            ((FlutterJNI) channel.flutterJni).setSemanticsEnabled(false);
        }
        ViewRef viewRef = this.view.r;
        if (viewRef != null) {
            boolean isTouchExplorationEnabled = this.view.c_2.isTouchExplorationEnabled();
            EngineView engineView = (EngineView) viewRef.view;
            // With software rendering the view always draws; otherwise drawing is skipped only
            // when accessibility and touch exploration are both off.
            if (engineView.engine.renderer.flutterJni.getIsSoftwareRenderingEnabled()) {
                engineView.setWillNotDraw(false);
            } else {
                engineView.setWillNotDraw(!z && !isTouchExplorationEnabled);
            }
        }
    }

}
