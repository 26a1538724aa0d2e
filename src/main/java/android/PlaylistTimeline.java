/*
 * A Timeline built by joining its items' period offset arrays in item order; it keeps the item
 * timelines in a field.
 */
package android;

import com.google.android.exoplayer2.Timeline;

/**
 * The timeline of a playlist: the periods of its items' timelines, in order.
 */
public final class PlaylistTimeline extends Timeline {
    public final Timeline[] timelines;

    public PlaylistTimeline(Timeline... timelines) {
        // The offsets must reach the super constructor before any field can be set, hence the
        // static helper.
        super(periodOffsets(timelines));
        this.timelines = timelines;
    }

    /**
     * Works in two passes, first counting and then copying. Example: items with offsets {0, 5} and
     * {0} give {0, 5, 0}; each array is copied as is, not shifted by the items before it.
     */
    private static long[] periodOffsets(Timeline[] timelines) {
        int count = 0;
        for (Timeline timeline : timelines) {
            count += timeline.periodOffsetsUs.length;
        }
        long[] offsets = new long[count];
        int index = 0;
        for (Timeline timeline : timelines) {
            System.arraycopy(timeline.periodOffsetsUs, 0, offsets, index, timeline.periodOffsetsUs.length);
            index += timeline.periodOffsetsUs.length;
        }
        return offsets;
    }

    /** Empty when the playlist has no items. */
    @Override
    public boolean isEmpty() {
        // A playlist whose items have no periods still counts as non-empty here.
        return timelines.length == 0;
    }
}
