// Stand-in for the media engine's group of tracks; the project's code only names the type.
package com.google.android.exoplayer2.source;

public class TrackGroup {
}
