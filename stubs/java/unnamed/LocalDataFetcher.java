// Stand-in (stubs/) for a library internal: fetches a local model's data; kind 0 a file, 1 the model itself.
package unnamed;

public final class LocalDataFetcher {
    public final int kind;
    public final Object model;

    public LocalDataFetcher(int kind, Object model) {
        this.kind = kind;
        this.model = model;
    }
}
