package android;

/** A source that a ChunkReader reads its data from. */
public interface DataSource {
}
