package android;

/** Describes the data a chunk is read from. */
public final class DataSpec {
}
