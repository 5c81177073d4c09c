// Stand-in (stubs/) for a library internal: hears that a transition operation completed.
package unnamed;

public interface OperationListener {
    void onOperationComplete(TransitionOperation operation);
}
