// Stand-in (stubs/) for a library internal: a cached camera entry.
package unnamed;

public interface CacheEntry {
}
