// Stand-in (stubs/) for a library internal: hears that a request failed.
package unnamed;

public interface FailureCallback {
    void onFailure(Exception exception);
}
