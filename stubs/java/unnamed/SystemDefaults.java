// Stand-in (stubs/) for a library internal: the system's defaults for dispatchers.
package unnamed;

public final class SystemDefaults {
    private SystemDefaults() {}

    public static final int PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors();
}
