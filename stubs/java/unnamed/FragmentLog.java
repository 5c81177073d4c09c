// Stand-in (stubs/) for a library internal: whether the fragment manager logs at a level.
package unnamed;

import android.util.Log;

public final class FragmentLog {
    private FragmentLog() {}

    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
