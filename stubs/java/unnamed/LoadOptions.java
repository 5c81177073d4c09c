// Stand-in (stubs/) for a library internal: options of a load.
package unnamed;

public final class LoadOptions {
}
