// Stand-in for the media engine's progressive media source: takes the source info its period found.
package com.google.android.exoplayer2.source;

public class g {
    public long durationUs;
    public boolean seekable, live;

    /** Takes the refreshed source info. */
    public void u(long durationUs, boolean seekable, boolean live) {
        this.durationUs = durationUs;
        this.seekable = seekable;
        this.live = live;
    }
}
