// Stand-in for the media engine's track selector: the plain engine decodes nothing, so there is nothing to select.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
