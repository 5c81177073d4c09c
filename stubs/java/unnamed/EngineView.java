// Stand-in (stubs/) for the view the engine draws into.
package unnamed;

import android.content.Context;
import android.view.View;

public final class EngineView extends View {
    public final Engine engine;

    public EngineView(Context context, Engine engine) {
        super(context);
        this.engine = engine;
    }
}
