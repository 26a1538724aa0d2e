// Stand-in for the media engine's timeline: its periods, each with its start position in its window.
package com.google.android.exoplayer2;

public class r {
    /** Each period's start position in its window, in microseconds. */
    public final long[] periodOffsetsUs;

    public r(long[] periodOffsetsUs) {
        this.periodOffsetsUs = periodOffsetsUs;
    }

    /** Returns whether the timeline is empty. */
    public boolean q() {
        return periodOffsetsUs.length == 0;
    }
}
