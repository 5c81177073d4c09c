package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

import ru.pelretor.valodrive.VdCore;

/** Answers Dart's calls on the channel ru.pelretor.valodrive/core. */
public final class CoreChannelHandler implements Channel.Handler {
    public final Activity activity;

    public CoreChannelHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(String method, Object arguments, MethodResult result) {
        Map args = arguments instanceof Map ? (Map) arguments : Collections.emptyMap();
        switch (method) {
            case "exec":
                exec(args, result);
                return;
            case "takeShared":
                // Copying may take long, so it runs off the main thread; the answer comes back on it.
                new Thread(new DispatchRunnable(activity, new Handler(Looper.getMainLooper()),
                        new ShareCallback(result), 14)).start();
                return;
            case "waitAuth":
                // Answered by AuthCallbackActivity when the redirect with this scheme arrives.
                AuthCallbacks.pending.put((String) args.get("scheme"), result);
                return;
            default:
                result.notImplemented();
        }
    }

    /** Runs {method, args, user} on the user's core and answers with the result as JSON text. */
    private void exec(Map args, MethodResult result) {
        Object user = args.get("user");
        String userId = user != null ? (String) user : "default";
        Object callArgs = args.get("args");
        try {
            VdCore.ensureStarted(activity, userId);
            Object value = VdCore.exec((String) args.get("method"),
                    callArgs instanceof Map ? (Map) callArgs : Collections.emptyMap(), userId);
            if (value == null) {
                result.success(null);
            } else {
                result.success(value instanceof String ? JSONObject.quote((String) value) : value.toString());
            }
        } catch (Exception e) {
            result.error("core", e.getMessage(), null);
        }
    }
}
