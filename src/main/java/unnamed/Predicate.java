package unnamed;

/**
 * This is a single-method interface, so a lambda can implement it.
 */
public interface Predicate {
    /**
     * Returns whether the given item matches.
     */
    boolean test(Item item);
}
