// Stand-in (stubs/) for the Flutter embedding's activity: it creates the engine and hands it to configureFlutterEngine.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public abstract class EngineActivity extends Activity {
    /** The hosted fragment when one was injected, else null. */
    public EngineFragment engineFragment;
    public Engine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new Engine();
        configureFlutterEngine(engine);
    }

    public abstract void configureFlutterEngine(Engine engine);

    /** Looks fragments up by tag in the activity's fragment manager. */
    public final FragmentLookup fragmentManager() {
        return tag -> getFragmentManager().findFragmentByTag(tag);
    }

    public interface FragmentLookup {
        Object findByTag(String tag);
    }
}
