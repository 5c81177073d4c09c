// Stand-in (stubs/) for the engine's messenger: routes Dart's calls to the handler set on a channel name,
// and Android's calls to the handler that the Dart side (the host's part here) set on that name.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Messenger {
    private final Map<String, Channel.Handler> android = new ConcurrentHashMap<>();
    private final Map<String, Channel.Handler> dart = new ConcurrentHashMap<>();

    final void setHandler(String channel, Channel.Handler handler) {
        android.put(channel, handler);
    }

    final void toDart(String channel, String method, Object arguments, MethodResult callback) {
        Channel.Handler handler = dart.get(channel);
        if (handler != null) {
            handler.onMethodCall(method, arguments, callback != null ? callback : new Reply());
        } else if (callback != null) {
            callback.notImplemented();
        }
    }

    /** The Dart side's handler of Android's calls on the channel. */
    public final void setDartHandler(String channel, Channel.Handler handler) {
        dart.put(channel, handler);
    }

    /** A call from Dart; its reply is filled in when Android answers. */
    public final Reply send(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        Channel.Handler handler = android.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(method, arguments, reply);
        }
        return reply;
    }

    /** What Dart gets back: a value, an error, or "not implemented", once. */
    public static final class Reply implements MethodResult {
        public volatile boolean done;
        public Object value;
        public String errorCode;
        public String errorMessage;
        public boolean notImplemented;

        private void checkOpen() {
            if (done) {
                throw new IllegalStateException("Reply already submitted");
            }
        }

        @Override
        public synchronized void success(Object result) {
            checkOpen();
            value = result;
            done = true;
        }

        @Override
        public synchronized void error(String code, String message, Object details) {
            checkOpen();
            errorCode = code;
            errorMessage = message;
            done = true;
        }

        @Override
        public synchronized void notImplemented() {
            checkOpen();
            notImplemented = true;
            done = true;
        }

        @Override
        public String toString() {
            return notImplemented ? "not implemented" : errorCode != null ? "error " + errorCode + ": " + errorMessage : String.valueOf(value);
        }
    }
}
