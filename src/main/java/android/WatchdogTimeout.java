/*
 * Tracks a timeout per window: enter schedules a task on one shared daemon Timer, and exit cancels
 * it and reports the result. The instance's lock guards the state, and the task takes the same
 * lock, so a firing task and exit never interleave. Calls must pair, enter first and then exit.
 */
package android;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A timeout watched between {@link #enter} and {@link #exit}: a daemon watchdog marks the window
 * timed out when the limit passes inside it.
 */
public class WatchdogTimeout extends IoTimeout {

  /** One daemon thread watches every window. */
  static final Timer WATCHDOG = new Timer("Watchdog", true);

  /** The watchdog task of the open window; null when none is open. */
  TimerTask task;
  /**
   * Set only by the current window's task; cleared at each enter.
   */
  boolean timedOut;

  public WatchdogTimeout(long timeoutMillis) {
    super(timeoutMillis);
  }

  /** Opens a window. */
  public synchronized void enter() {
    // Cleared first, so a result from an earlier window does not carry over.
    timedOut = false;
    task = new TimerTask() {
      @Override
      public void run() {
        synchronized (WatchdogTimeout.this) {
          // A task of a window already closed does nothing.
          if (task == this) {
            timedOut = true;
          }
        }
      }
    };
    // Timer.schedule throws IllegalArgumentException for a negative delay; a delay of 0 fires as
    // soon as the timer thread reaches it.
    WATCHDOG.schedule(task, timeoutMillis);
  }

  /** Closes the window; throws the timeout exception when it timed out and throwOnTimeout is set. */
  public synchronized void exit(boolean throwOnTimeout) throws IOException {
    // Must follow enter, which set task; cancelling stops a task that has not run yet.
    task.cancel();
    // With task cleared, a task already waiting for the lock finds task != this and leaves
    // timedOut alone.
    task = null;
    if (timedOut && throwOnTimeout) {
      // With throwOnTimeout false, a timeout can only be seen through hasTimedOut.
      throw newTimeoutException(null);
    }
  }

  /** Whether the watchdog fired in the current (or last) window. */
  public synchronized boolean hasTimedOut() {
    return timedOut;
  }

  /** An InterruptedIOException "timeout", with cause when one is given. */
  public IOException newTimeoutException(IOException cause) {
    // When a cause is given, initCause attaches it, and that can be done only once per exception.
    InterruptedIOException e = new InterruptedIOException("timeout");
    if (cause != null) {
      e.initCause(cause);
    }
    return e;
  }
}
