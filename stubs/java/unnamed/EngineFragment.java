// Stand-in (stubs/) for the Flutter embedding's fragment: only whether its engine was injected.
package unnamed;

import android.app.Fragment;

public class EngineFragment extends Fragment {
    public final Delegate delegate = new Delegate();

    public static final class Delegate {
        /** True when the host handed the fragment an engine it had set up, plugins included. */
        public boolean engineInjected;
    }
}
