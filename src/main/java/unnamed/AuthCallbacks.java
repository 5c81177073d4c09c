package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Dart calls waiting for an OAuth redirect, by the redirect URL's scheme. */
public final class AuthCallbacks {
    private AuthCallbacks() {}

    public static final Map<String, MethodResult> pending = new ConcurrentHashMap<>();
}
