// Stand-in (stubs/) for the engine's JNI bridge: keeps the switches that the app's code sets and reads.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public boolean semanticsEnabled;
    public boolean softwareRendering;

    public void setSemanticsEnabled(boolean enabled) {
        semanticsEnabled = enabled;
    }

    public boolean getIsSoftwareRenderingEnabled() {
        return softwareRendering;
    }
}
