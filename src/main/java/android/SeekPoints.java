/*
 * Holds one or two seek points around a target; the single-point form stores the same point in
 * both fields.
 */
package android;

/** One seek point, or two around the target time. */
public final class SeekPoints {

  public final SeekPoint first;
  public final SeekPoint second;

  public SeekPoints(SeekPoint point) {
    // Both fields then refer to the same object, so first == second.
    this(point, point);
  }

  public SeekPoints(SeekPoint first, SeekPoint second) {
    this.first = first;
    this.second = second;
  }
}
