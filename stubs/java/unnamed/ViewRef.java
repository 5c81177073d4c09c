// Stand-in (stubs/) for the engine's reference to the view it draws into.
package unnamed;

public final class ViewRef {
    public final Object view;

    public ViewRef(Object view) {
        this.view = view;
    }
}
