// Stand-in (stubs/) for a library internal: hands requests to its handler while active.
package unnamed;

public final class TaskHost {
    public final Handler handler;
    public boolean active;

    public TaskHost(Handler handler) {
        this.handler = handler;
    }

    public interface Handler {
        void handle(TaskRequest request);
    }
}
