// Stand-in for the media engine's player: holds the playback state its internal player's updates apply to.
package com.google.android.exoplayer2;

import android.PlaybackInfo;

import java.util.ArrayList;
import java.util.List;

public class S {
    /** Pending operation acknowledgements, discontinuity reason, play-when-ready change reason, masking window index. */
    public int b, c, d, e;
    public long c_2;
    /** Whether a position discontinuity is pending. */
    public boolean c_3;
    public PlaybackInfo a_24;
    /** The playlist's items, each with its timeline. */
    public final List<Item> a_16 = new ArrayList<>();

    public S(PlaybackInfo playbackInfo) {
        this.a_24 = playbackInfo;
    }

    /** A playlist item. */
    public static class Item {
        public r a_5;
    }

    /** Returns the window position of a position in the period. */
    public long k0(r timeline, PlaybackInfo.PeriodId periodId, long positionUs) {
        return positionUs + timeline.periodOffsetsUs[periodId.periodIndex];
    }

    /** Takes the new playback info. */
    public void p0(PlaybackInfo playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason,
            boolean seekProcessed, boolean positionDiscontinuity, int discontinuityReason,
            long discontinuityWindowStartPositionUs, int ignoredMediaItemTransitionReason) {
        this.a_24 = playbackInfo;
    }
}
