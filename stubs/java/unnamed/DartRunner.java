// Stand-in (stubs/) for the engine's Dart executor: holds the messenger between Android and Dart.
package unnamed;

public final class DartRunner {
    public final Object messenger;

    public DartRunner(Messenger messenger) {
        this.messenger = messenger;
    }
}
