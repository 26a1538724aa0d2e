package android;

/** Bytes held in a chain of segments. */
public class SegmentBuffer {

  /** The sum of {@code limit - pos} along the chain. */
  public long size;

  /** The first segment; null when empty. */
  public BufferSegment head;
}
