// Stand-in (stubs/) for a library internal: an item a Predicate tests.
package unnamed;

public interface Item {
}
