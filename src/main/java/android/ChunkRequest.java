package android;

/** The request a ChunkReader extracts its chunks for. */
public interface ChunkRequest {
}
