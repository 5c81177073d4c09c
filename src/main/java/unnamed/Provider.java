package unnamed;

/**
 * Supplies a ProvidedValue on each call to get.
 */
public interface Provider {
    ProvidedValue get();
}
