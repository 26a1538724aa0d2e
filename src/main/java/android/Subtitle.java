/*
 * Read-only cue lookup by time: event times are reached by index, and cues by a time in
 * microseconds.
 */
package android;

import java.util.List;

/** Timed cues with their sorted event times. */
public interface Subtitle {

  /** Returns the index of the first event after timeUs, or -1 when there is none. */
  int getNextEventTimeIndex(long timeUs);

  int getEventTimeCount();

  /**
   * Valid indexes run from 0 to getEventTimeCount() - 1.
   */
  long getEventTime(int index);

  /** Returns the cues active at timeUs. */
  List<Cue> getCues(long timeUs);
}
