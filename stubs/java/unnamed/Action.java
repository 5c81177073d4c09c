// Stand-in (stubs/) for a library internal: work that gives no value.
package unnamed;

public interface Action {
    void perform() throws Exception;
}
