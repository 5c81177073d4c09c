// Stand-in (stubs/) for a library internal: a fragment operation: its view's final state and its running effects.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FragmentOperation {
    public final OperationState finalState;
    public final List<AnimatorEffect> effects = new ArrayList<>();

    public FragmentOperation(OperationState finalState) {
        this.finalState = finalState;
    }

    public final void completeEffect(AnimatorEffect effect) {
        effects.remove(effect);
    }
}
