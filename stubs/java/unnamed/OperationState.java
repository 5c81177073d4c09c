// Stand-in (stubs/) for a library internal: the state a fragment operation leaves its view in.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public enum OperationState {
    REMOVED,
    VISIBLE,
    GONE,
    INVISIBLE;

    public final void applyState(View view, ViewGroup container) {
        switch (this) {
            case REMOVED:
                container.removeView(view);
                return;
            case VISIBLE:
                view.setVisibility(View.VISIBLE);
                return;
            case GONE:
                view.setVisibility(View.GONE);
                return;
            case INVISIBLE:
                view.setVisibility(View.INVISIBLE);
        }
    }
}
