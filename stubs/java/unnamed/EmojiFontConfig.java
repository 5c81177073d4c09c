// Stand-in (stubs/) for a library internal: the emoji font's loader.
package unnamed;

public final class EmojiFontConfig {
    public final FontMetadataLoader loader;

    public EmojiFontConfig(FontMetadataLoader loader) {
        this.loader = loader;
    }
}
