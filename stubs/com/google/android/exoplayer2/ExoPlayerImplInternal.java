// Stand-in for the media engine's internal player: delivers messages and describes playback info updates.
package com.google.android.exoplayer2;

import android.ExoPlaybackException;
import android.PlaybackInfo;

public class ExoPlayerImplInternal {
    /** Delivers the message to its target. */
    public void deliverMessage(PlayerMessage message) throws ExoPlaybackException {
        // Unlike ExoPlayer, there is no cancelled check and the message is never marked processed.
        message.target.handleMessage(message.type, message.payload);
    }

    /** A playback info update. */
    public static class PlaybackInfoUpdate {
        public int operationAcks, discontinuityReason, playWhenReadyChangeReason;
        /** Whether discontinuityReason and playWhenReadyChangeReason are set. */
        public boolean positionDiscontinuity, hasPlayWhenReadyChangeReason;
        public PlaybackInfo playbackInfo;

        public PlaybackInfoUpdate(PlaybackInfo playbackInfo) {
            this.playbackInfo = playbackInfo;
        }
    }
}
