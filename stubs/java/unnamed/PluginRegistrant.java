// Stand-in (stubs/) for the generated plugin registrant: the app's plugins live on the Dart side, not here.
package unnamed;

public final class PluginRegistrant {
    private PluginRegistrant() {}

    public static void registerAll(Engine engine) {
        engine.pluginsRegistered = true;
    }
}
