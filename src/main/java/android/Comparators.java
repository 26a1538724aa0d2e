/*
 * Orders timed subtitle cues by start time using Long.compare, which avoids the overflow of
 * subtracting longs.
 */
package android;

import java.util.Comparator;

/** Orders of the subtitle parts. */
public final class Comparators {

  /** Ascending start time. */
  public static final Comparator<TimedCue> byStartTime =
      (a, b) -> Long.compare(a.startTime, b.startTime);

  private Comparators() {}
}
