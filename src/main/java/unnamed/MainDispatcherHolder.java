package unnamed;

public abstract class MainDispatcherHolder {

    public static final DelaySource MAIN_DISPATCHER;

    static {
        DelaySource delay;
        String str = null;
        // A SecurityException leaves str null, which selects the fallback.
        try {
            str = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
        }
        // The main dispatcher serves delays only when the property is set to true.
        if (str == null || !Boolean.parseBoolean(str)) {
            delay = FallbackDelay.INSTANCE;
        } else {
            delay = DispatchersHolder.main;
            // A null dispatcher also falls back to FallbackDelay.
            if (delay == null) {
                delay = FallbackDelay.INSTANCE;
            }
        }
        MAIN_DISPATCHER = delay;
    }

}
