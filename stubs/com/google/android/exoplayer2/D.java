// Stand-in for the media engine's internal player: delivers messages and describes playback info updates.
package com.google.android.exoplayer2;

import android.ExoPlaybackException;
import android.PlaybackInfo;

public class D {
    /** Delivers the message to its target. */
    public void c(n message) throws ExoPlaybackException {
        message.target.handleMessage(message.type, message.payload);
    }

    /** A playback info update. */
    public static class I {
        /** Operation acknowledgements, discontinuity reason, play-when-ready change reason. */
        public int a, b, c;
        /** Whether b and c are set. */
        public boolean b_2, c_2;
        public PlaybackInfo a_6;

        public I(PlaybackInfo playbackInfo) {
            this.a_6 = playbackInfo;
        }
    }
}
