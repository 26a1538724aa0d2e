/*
 * Declares a chunk parser that is started with a data source, a chunk request and a track
 * identifier, then reads chunks until it is released. ExtractorFactory builds a reader for a
 * stream from its StreamInfo. TrackIdentifier hands out sequential track ids, while KeyInfo and
 * StreamInfo carry the key and stream data given to the factory.
 */
package android;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/** Parses raw chunk data. */
public interface ChunkReader {
  final class TrackIdentifier {
    public final String idPrefix;
    public final int baseId;
    public final int idStep;

    public int id;
    public String idValue;

    public TrackIdentifier(int groupIndex, int baseTrackId, int idStep) {
      // A groupIndex of Integer.MIN_VALUE means no group and gives no prefix; group 2 gives ids
      // like "2/5".
      this.idPrefix = groupIndex != Integer.MIN_VALUE ? groupIndex + "/" : "";
      this.baseId = baseTrackId;
      this.idStep = idStep;
      this.id = Integer.MIN_VALUE;
      this.idValue = "";
    }

    public void generateNewId() {
      // The first call yields baseId and later calls add idStep, so base 1 and step 10 give 1, 11,
      // 21, each stored with the prefix.
      id = (id == Integer.MIN_VALUE) ? baseId : id + idStep;
      idValue = idPrefix + id;
    }

    public String getIdString() {
      // Integer.MIN_VALUE marks that generateNewId has not run yet.
      if (id == Integer.MIN_VALUE) {
        throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
      }
      return idValue;
    }

    public int getId() {
      if (id == Integer.MIN_VALUE) {
        throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
      }
      return id;
    }
  }

  final class KeyInfo {
    public final String keyUri;
    public final byte[] keyData;

    public KeyInfo(final String keyUri, final int iv, final byte[] keyData) {
      this.keyUri = keyUri;
      this.keyData = keyData;
    }
  }

  final class StreamInfo {
    @Nullable public final String mimeType;
    public final List<KeyInfo> keyInfos;
    public final byte[] payload;

    public StreamInfo(
        final int iv,
        @Nullable final String mimeType,
        @Nullable final List<KeyInfo> keyInfos,
        final byte[] payload) {
      this.mimeType = mimeType;
      // A null list becomes an empty one; otherwise callers get a read-only view of the given
      // list.
      this.keyInfos = (keyInfos == null) ? Collections.emptyList() : Collections.unmodifiableList(keyInfos);
      this.payload = payload;
    }
  }

  interface ExtractorFactory {
    @Nullable
    ChunkReader create(int i, StreamInfo info);
  }

  void startExtraction(DataSource source, ChunkRequest chunkProvider, TrackIdentifier identifier);

  void readChunk(DataSpec dataSpec, int offset) throws ParserException;

  void release();
}
