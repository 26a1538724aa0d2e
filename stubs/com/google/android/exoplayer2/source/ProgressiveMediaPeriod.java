// Stand-in for the media engine's progressive media period: its state once the seek map is known.
package com.google.android.exoplayer2.source;

import android.SeekMap;

public class ProgressiveMediaPeriod {
    public SeekMap seekMap;
    /** Icy headers, or null. */
    public Object icyHeaders;
    /** Duration, length, in microseconds and bytes. */
    public long durationUs, length;
    public boolean isLive;
    public int dataType;
    /** The listener (a ProgressiveMediaSource). */
    public final Object listener;
    public boolean released;
    public boolean prepared;

    public ProgressiveMediaPeriod(Object listener) {
        this.listener = listener;
    }

    /** Finishes preparing once the seek map is known. */
    public void maybeFinishPrepare() {
        // Unlike ExoPlayer: no released check, no tracks built, no callback.
        prepared = seekMap != null;
    }
}
