// Stand-in for the media engine's data source factory: opens file: and http(s): addresses with java.net.URL.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class DefaultDataSourceFactory {

    public InputStream open(Uri uri) throws IOException {
        return new URL(uri.toString()).openStream();
    }
}
