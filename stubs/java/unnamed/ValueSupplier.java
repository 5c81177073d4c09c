// Stand-in (stubs/) for a library internal: work that gives a value.
package unnamed;

public interface ValueSupplier {
    Object get() throws Exception;
}
