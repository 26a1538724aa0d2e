// Stand-in for the media engine's player: holds the playback state its internal player's updates apply to.
package com.google.android.exoplayer2;

import android.PlaybackInfo;

import java.util.ArrayList;
import java.util.List;

public class ExoPlayerImpl {
    public int pendingOperationAcks, pendingDiscontinuityReason, pendingPlayWhenReadyChangeReason, maskingWindowIndex;
    public long maskingWindowPositionMs;
    public boolean pendingDiscontinuity;
    public PlaybackInfo playbackInfo;
    /** The playlist's items, each with its timeline. */
    public final List<MediaSourceHolderSnapshot> mediaSourceHolderSnapshots = new ArrayList<>();

    public ExoPlayerImpl(PlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
    }

    /** A playlist item. */
    public static class MediaSourceHolderSnapshot {
        public Timeline timeline;
    }

    /** Returns the window position of a position in the period. */
    public long periodPositionUsToWindowPositionUs(Timeline timeline, PlaybackInfo.PeriodId periodId, long positionUs) {
        return positionUs + timeline.periodOffsetsUs[periodId.periodIndex];
    }

    /** Takes the new playback info. */
    public void updatePlaybackInfo(PlaybackInfo playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason,
            boolean seekProcessed, boolean positionDiscontinuity, int discontinuityReason,
            long discontinuityWindowStartPositionUs, int ignoredMediaItemTransitionReason) {
        // Unlike ExoPlayer, which compares old and new info and notifies listeners, this stub only
        // stores the new info, ignoring the other arguments.
        this.playbackInfo = playbackInfo;
    }
}
