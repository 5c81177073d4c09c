// Stand-in (stubs/) for a library internal: where a request's result stands so far.
package unnamed;

public final class ResultSource {
    public volatile Object result;
}
