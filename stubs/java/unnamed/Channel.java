// Stand-in (stubs/) for the engine's method channel: a name on the messenger between Android and Dart.
package unnamed;

public final class Channel {
    public final Messenger messenger;
    public final String name;

    public Channel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Android's handler of the calls that Dart makes on this channel. */
    public final void setHandler(Handler handler) {
        messenger.setHandler(name, handler);
    }

    /** Calls Dart; the callback, when not null, gets Dart's answer. */
    public final void invoke(String method, Object arguments, MethodResult callback) {
        messenger.toDart(name, method, arguments, callback);
    }

    public interface Handler {
        void onMethodCall(String method, Object arguments, MethodResult result);
    }
}
