/*
 * The write side of the segment-buffer I/O: a sink that consumes bytes from a SegmentBuffer, can
 * be flushed and closed, and reports its timeout.
 */
package android;

import java.io.IOException;

/** Receives bytes taken from a {@link SegmentBuffer}. */
public interface DataSink {

  /** Removes byteCount bytes from source and writes them. */
  void write(SegmentBuffer source, long byteCount) throws IOException;

  void flush() throws IOException;

  void close() throws IOException;

  /**
   * Gives the time limit that applies to this sink's operations.
   */
  IoTimeout timeout();
}
