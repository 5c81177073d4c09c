// Stand-in (stubs/) for a library internal: a request handed to a task's handler.
package unnamed;

public interface TaskRequest {
}
