package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Shared id counter.
 */
public final class IdCounter {
  /**
   * Starts at 0. Updates are atomic, so concurrent callers can share it without a lock.
   */
  public static final AtomicLong counter = new AtomicLong(0L);
}
