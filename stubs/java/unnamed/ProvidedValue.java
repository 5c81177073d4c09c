// Stand-in (stubs/) for a library internal: a value a Provider gives.
package unnamed;

public interface ProvidedValue {
}
