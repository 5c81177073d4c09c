// Stand-in (stubs/) for a library internal: an animator run for an operation.
package unnamed;

public final class AnimatorEffect {
    public final Info info;

    public AnimatorEffect(FragmentOperation operation) {
        info = new Info(operation);
        operation.effects.add(this);
    }

    public static final class Info {
        public final Object operation;

        public Info(FragmentOperation operation) {
            this.operation = operation;
        }
    }
}
