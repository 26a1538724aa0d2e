/*
 * An immutable pairing of a Cue with the start and end times of its display.
 */
package android;

/** A cue shown from startTime (inclusive) to endTime (exclusive). */
public final class TimedCue {

  public final Cue cue;
  public final long startTime;
  public final long endTime;

  public TimedCue(Cue cue, long startTime, long endTime) {
    this.cue = cue;
    this.startTime = startTime;
    this.endTime = endTime;
  }
}
