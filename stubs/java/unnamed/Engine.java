// Stand-in (stubs/) for the Flutter engine: the Dart runner's messenger and the renderer's JNI.
package unnamed;

import io.flutter.embedding.engine.FlutterJNI;

public final class Engine {
    public final DartRunner runner = new DartRunner(new Messenger());
    public final Renderer renderer = new Renderer();
    /** Set by PluginRegistrant.registerAll. */
    public boolean pluginsRegistered;

    public static final class Renderer {
        public final FlutterJNI flutterJni = new FlutterJNI();
    }
}
