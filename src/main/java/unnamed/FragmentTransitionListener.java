package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class FragmentTransitionListener extends AnimatorListenerAdapter {
    public final boolean isPop;
    public final View view;
    public final ViewGroup container;
    public final FragmentOperation operation;
    public final AnimatorEffect effect;

    public FragmentTransitionListener(ViewGroup viewGroup,
                               View view,
                               boolean isPop,
                               FragmentOperation fragmentOperation,
                               AnimatorEffect activityEffect) {
        this.container = viewGroup;
        this.view = view;
        this.isPop = isPop;
        this.operation = fragmentOperation;
        this.effect = activityEffect;
    }

    @Override
    public final void onAnimationEnd(Animator anim) {
        // Ends the transition begun for the animation so the container can release the view.
        container.endViewTransition(view);
        // The final state is applied only on a pop or when the target is GONE. Otherwise the view
        // keeps what the animator left.
        if (isPop || operation.finalState == OperationState.GONE) {
            OperationState finalState = operation.finalState;
            view.getClass();
            finalState.applyState(view, container);
        }
        ((FragmentOperation) effect.info.operation).completeEffect(effect);
        if (FragmentLog.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Animator from operation " + operation + " has ended.");
        }
    }
}
