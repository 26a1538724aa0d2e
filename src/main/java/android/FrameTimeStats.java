/*
 * Counters for estimating frame timing. durations accumulates the count and the total duration of
 * measured frames, and unsyncedFrameCount counts frames seen while no stable estimate exists.
 */
package android;

/**
 * Measured frame durations of the stream and the count of frames seen without a stable estimate.
 */
public final class FrameTimeStats {

    public final FrameDurations durations = new FrameDurations();
    public int unsyncedFrameCount;

    /** True once frame durations have been measured. */
    public boolean hasSufficientSamples() {
        // For example, a fresh instance returns false, and after one measured frame frameCount is
        // 1 and this returns true.
        return durations.frameCount > 0;
    }

    /** The number of measured frames and the sum of their durations. */
    public static final class FrameDurations {
        public long frameCount;
        public long frameDurationSumNs;
    }
}
