/*
 * An immutable pair of segmentDuration and timescale; nothing here converts one into the other.
 */
package android;

/** Fixed-size segments: segmentDuration is the size of one segment in bytes. */
public final class SegmentTimeline {

  public final long segmentDuration;
  public final long timescale;

  public SegmentTimeline(long segmentDuration, long timescale) {
    this.segmentDuration = segmentDuration;
    this.timescale = timescale;
  }
}
