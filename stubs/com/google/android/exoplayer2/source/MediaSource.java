// Stand-in for the media engine's media source: what the plain player reads.
package com.google.android.exoplayer2.source;

import java.io.IOException;
import java.io.InputStream;

public interface MediaSource {

    /** Opens the source's bytes from their start. */
    InputStream open() throws IOException;
}
