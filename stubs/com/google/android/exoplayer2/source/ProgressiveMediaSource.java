// Stand-in for the media engine's progressive media source: one media item read whole through a data source, and the source info its period found.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.IOException;
import java.io.InputStream;

public class ProgressiveMediaSource implements MediaSource {

    private final DefaultDataSourceFactory dataSourceFactory;
    private final MediaItem mediaItem;
    public long durationUs;
    public boolean seekable, live;

    ProgressiveMediaSource(DefaultDataSourceFactory dataSourceFactory, MediaItem mediaItem) {
        this.dataSourceFactory = dataSourceFactory;
        this.mediaItem = mediaItem;
    }

    @Override
    public InputStream open() throws IOException {
        return dataSourceFactory.open(mediaItem.uri);
    }

    /** Takes the source info its period found. */
    public void onSourceInfoRefreshed(long durationUs, boolean seekable, boolean live) {
        // Unlike ExoPlayer, an unchanged refresh is not skipped, an unset duration is not replaced
        // by the known one, and no new timeline is published.
        this.durationUs = durationUs;
        this.seekable = seekable;
        this.live = live;
    }

    public static class Factory {

        private final DefaultDataSourceFactory dataSourceFactory;

        /** The plain engine selects no tracks, so the track selector is taken and not used. */
        public Factory(DefaultDataSourceFactory dataSourceFactory, DefaultTrackSelector trackSelector) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource(dataSourceFactory, mediaItem);
        }
    }
}
