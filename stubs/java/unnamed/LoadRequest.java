// Stand-in (stubs/) for a library internal: what to load: the cache key and the fetcher.
package unnamed;

public final class LoadRequest {
    public final ModelKey key;
    public final LocalDataFetcher fetcher;

    public LoadRequest(ModelKey key, LocalDataFetcher fetcher) {
        this.key = key;
        this.fetcher = fetcher;
    }
}
