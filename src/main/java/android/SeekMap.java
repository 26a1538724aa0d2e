/*
 * Seeking contract for a stream: whether it can seek, its duration, and the seek points for a
 * time. Unseekable answers every seek with one fixed start.
 */
package android;

/** Maps seek times to positions in the stream. */
public interface SeekMap {

  boolean isSeekable();

  long getDurationUs();

  /** Returns the seek points for timeUs. */
  SeekPoints getSeekPoints(long timeUs);

  /** A map that can only start at startPosition. */
  final class Unseekable implements SeekMap {

    public final long durationUs;
    public final long startPosition;

    public Unseekable(long durationUs, long startPosition) {
      this.durationUs = durationUs;
      this.startPosition = startPosition;
    }

    @Override
    public boolean isSeekable() {
      return false;
    }

    @Override
    public long getDurationUs() {
      return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
      // Whatever timeUs is, the answer is one point at time 0 and startPosition, so every seek
      // restarts from there.
      return new SeekPoints(new SeekPoint(0, startPosition));
    }
  }
}
