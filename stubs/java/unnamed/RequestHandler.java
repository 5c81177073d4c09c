// Stand-in (stubs/) for a library internal: a request's owner, which reports its errors.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RequestHandler {
    public final ErrorReporter reporter;

    public RequestHandler(ErrorReporter reporter) {
        this.reporter = reporter;
    }

    /** Completes the task once with the result so far; a later finish, or one after a cancel, does nothing. */
    public static void finish(AtomicBoolean cancelled, CompletionSource completion, ResultSource source) {
        if (cancelled.compareAndSet(false, true)) {
            completion.complete(source.result);
        }
    }
}
