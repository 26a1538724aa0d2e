/*
 * An immutable pair of a time in microseconds and the stream position where that time begins.
 */
package android;

/** A time and the stream position it starts at. */
public final class SeekPoint {

  public final long timeUs;
  public final long position;

  public SeekPoint(long timeUs, long position) {
    this.timeUs = timeUs;
    this.position = position;
  }
}
