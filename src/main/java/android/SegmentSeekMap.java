package android;

/** An {@link SeekMap} implementation for fixed-size segments. */
public final class SegmentSeekMap implements SeekMap {

  public final SegmentTimeline timeline;
  public final int timeScale;
  public final long startOffset;
  public final long segmentCount;
  public final long durationUs;

  /**
   * Creates a new instance with the given segments.
   *
   * @param timeline The {@link SegmentTimeline} defining all known segments.
   * @param timeScale The timescale used in {@link SegmentTimeline}.
   * @param startOffset The start offset into the container represented by the {@link SegmentTimeline}.
   * @param endOffset The end offset after the last segment in the container represented by the {@link SegmentTimeline}.
   */
  public SegmentSeekMap(
      SegmentTimeline timeline,
      int timeScale,
      long startOffset,
      long endOffset) {
    this.timeline = timeline;
    this.timeScale = timeScale;
    this.startOffset = startOffset;
    // Integer division drops a partial trailing segment. Offsets 1000 to 10500 with a segment size
    // of 1000 give 9 segments.
    segmentCount = (endOffset - startOffset) / timeline.segmentDuration;
    durationUs = scaleToUs(segmentCount);
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    // Maps the time back to a segment index and clamps it to the last segment. With timeScale 2000
    // and a timeline timescale of 1000, 7,000,000 us gives index 3.
    long segmentIndex =
        Util.constrainValue(
            (timeUs * timeline.timescale) / (timeScale * 1000000L),
            0,
            segmentCount - 1);
    long segmentStartOffset = startOffset + segmentIndex * timeline.segmentDuration;
    long segmentStartTimeUs = scaleToUs(segmentIndex);
    SeekPoint startSeekPoint = new SeekPoint(segmentStartTimeUs, segmentStartOffset);
    // A second seek point is added only when the target falls inside a segment that has a
    // successor. An exact segment start returns a single point.
    if (segmentStartTimeUs < timeUs && segmentIndex != segmentCount - 1) {
      long secondSegmentIndex = segmentIndex + 1;
      long secondSegmentStartOffset =
          startOffset + secondSegmentIndex * timeline.segmentDuration;
      long secondSegmentTimeUs = scaleToUs(secondSegmentIndex);
      SeekPoint secondSeekPoint = new SeekPoint(secondSegmentTimeUs, secondSegmentStartOffset);
      return new SeekPoints(startSeekPoint, secondSeekPoint);
    } else {
      return new SeekPoints(startSeekPoint);
    }
  }

  /**
   * Index 3 with timeScale 2000 and a timeline timescale of 1000 gives 6,000,000 us.
   * scaleLargeValue handles the multiply by 1,000,000. index * timeScale is a plain long multiply.
   */
  public final long scaleToUs(long index) {
    return Util.scaleLargeValue(
        index * timeScale, 1000000L, timeline.timescale);
  }
}
