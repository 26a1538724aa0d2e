/*
 * Exposes a TrackGroup plus Format and track type lookups by index, and a length.
 */
package android;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public interface TrackGroupList {
  TrackGroup getTrackGroup();

  Format getFormat(int index);

  int getTrackType(int index);

  int length();
}
