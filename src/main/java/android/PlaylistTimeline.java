package android;

import com.google.android.exoplayer2.r;

/**
 * The timeline of a playlist: the periods of its items' timelines, in order.
 */
public final class PlaylistTimeline extends r {
    public final r[] timelines;

    public PlaylistTimeline(r... timelines) {
        super(periodOffsets(timelines));
        this.timelines = timelines;
    }

    private static long[] periodOffsets(r[] timelines) {
        int count = 0;
        for (r timeline : timelines) {
            count += timeline.periodOffsetsUs.length;
        }
        long[] offsets = new long[count];
        int index = 0;
        for (r timeline : timelines) {
            System.arraycopy(timeline.periodOffsetsUs, 0, offsets, index, timeline.periodOffsetsUs.length);
            index += timeline.periodOffsetsUs.length;
        }
        return offsets;
    }

    /** Empty when the playlist has no items. */
    @Override
    public boolean q() {
        return timelines.length == 0;
    }
}
