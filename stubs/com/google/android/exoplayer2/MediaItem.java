// Stand-in for the media engine's media item: the address of one piece of media.
package com.google.android.exoplayer2;

import android.net.Uri;

public class MediaItem {

    public final Uri uri;

    MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static class Builder {

        private Uri uri;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri);
        }
    }
}
