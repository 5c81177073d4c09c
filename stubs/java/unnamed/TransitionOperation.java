// Stand-in (stubs/) for a library internal: a view transition's operation and its owner, whose listener hears it complete.
package unnamed;

public final class TransitionOperation {
    public final Owner owner;

    public TransitionOperation(Owner owner) {
        this.owner = owner;
    }

    public static final class Owner {
        public final Object listener;

        public Owner(OperationListener listener) {
            this.listener = listener;
        }
    }
}
