// Stand-in (stubs/) for a library internal: runs requests through its delegate while enabled.
package unnamed;

public final class TaskRunner {
    public final Delegate delegate;
    public boolean enabled;

    public TaskRunner(Delegate delegate) {
        this.delegate = delegate;
    }

    public interface Delegate {
        void dispatch(TaskRequest request);
    }
}
