// Stand-in for the media engine's progressive media period: its state once the seek map is known.
package com.google.android.exoplayer2.source;

import android.SeekMap;

public class e {
    public SeekMap a_6;
    /** Icy headers, or null. */
    public Object a_7;
    /** Duration, length, in microseconds and bytes. */
    public long b_4, c_3;
    /** Whether live. */
    public boolean d_2;
    public int a_28;
    /** The listener (a g). */
    public final Object a_17;
    /** Whether released. */
    public boolean b_2;
    public boolean prepared;

    public e(Object listener) {
        this.a_17 = listener;
    }

    /** Finishes preparing once the seek map is known. */
    public void w() {
        prepared = a_6 != null;
    }
}
