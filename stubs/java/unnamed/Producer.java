// Stand-in (stubs/) for a library internal: a function of no arguments; it may throw any exception.
package unnamed;

public interface Producer {
    Object invoke();
}
