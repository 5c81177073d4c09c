// Stand-in (stubs/) for a library internal: hears how the emoji font load ended.
package unnamed;

public interface LoaderCallback {
    void onLoaded(byte[] font);

    void onFailed(Throwable error);
}
