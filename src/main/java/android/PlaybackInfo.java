/*
 * An immutable snapshot of where playback stands: a Timeline, the PeriodId of the playing period,
 * and two positions in microseconds. PeriodId picks a period by its index and an ad group index,
 * and it compares and hashes on both, so equal ids can key maps and sets.
 */
package android;

import com.google.android.exoplayer2.Timeline;

/**
 * The playback state: the timeline, the playing period and the positions in it.
 */
public final class PlaybackInfo {
    public final Timeline timeline;
    public final PeriodId periodId;
    public final long discontinuityStartPositionUs;
    public final long positionUs;

    public PlaybackInfo(Timeline timeline, PeriodId periodId, long discontinuityStartPositionUs, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.discontinuityStartPositionUs = discontinuityStartPositionUs;
        this.positionUs = positionUs;
    }

    /**
     * A period of the timeline by index; the ad group index is -1 unless the period plays an ad.
     */
    public static final class PeriodId {
        public final int periodIndex;
        public final int adGroupIndex;

        public PeriodId(int periodIndex, int adGroupIndex) {
            this.periodIndex = periodIndex;
            this.adGroupIndex = adGroupIndex;
        }

        /** Returns whether the period plays an ad. */
        public boolean isAd() {
            // -1 is the only value that means no ad; any other index, negatives included, counts
            // as an ad.
            return adGroupIndex != -1;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof PeriodId && ((PeriodId) o).periodIndex == periodIndex
                    && ((PeriodId) o).adGroupIndex == adGroupIndex;
        }

        @Override
        public int hashCode() {
            // Example: period 2 with no ad gives 31 * 2 + (-1) = 61. Equal ids always hash alike,
            // since both fields feed the hash.
            return 31 * periodIndex + adGroupIndex;
        }
    }
}
