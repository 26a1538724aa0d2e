// Stand-in for the media engine's timeline: its periods, each with its start position in its window.
package com.google.android.exoplayer2;

public class Timeline {
    /** Each period's start position in its window, in microseconds. */
    public final long[] periodOffsetsUs;

    public Timeline(long[] periodOffsetsUs) {
        this.periodOffsetsUs = periodOffsetsUs;
    }

    /** Returns whether the timeline is empty. */
    public boolean isEmpty() {
        return periodOffsetsUs.length == 0;
    }
}
