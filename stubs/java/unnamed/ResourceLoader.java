// Stand-in (stubs/) for a library internal: loads models of the kinds it handles.
package unnamed;

public interface ResourceLoader {
    boolean canHandle(Object model);

    LoadRequest buildLoadData(Object model, int width, int height, LoadOptions options);
}
