package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FailureListener implements FailureCallback {
  public final RequestHandler owner;
  public final AtomicBoolean cancelled;
  public final CompletionSource completionSource;
  public final ResultSource resultSource;

  public FailureListener(
          RequestHandler owner,
          AtomicBoolean cancelled,
          CompletionSource completionSource,
          ResultSource resultSource) {
    this.owner = owner;
    this.cancelled = cancelled;
    this.completionSource = completionSource;
    this.resultSource = resultSource;
  }

  @Override
  public final void onFailure(Exception exception) {
    // The request is finished before the error is reported, so completion happens even if
    // reporting fails.
    RequestHandler.finish(cancelled, completionSource, resultSource);
    ErrorReporter logger = owner.reporter;
    String msg = exception.getLocalizedMessage();
    // Some exceptions carry no message; toString then supplies at least the class name.
    if (msg == null) {
      msg = exception.toString();
    }
    logger.reportError(msg);
  }
}
