/*
 * A fixed 8192-byte chunk of a segment buffer, linked to the following chunk through next.
 */
package android;

/** A piece of a {@link SegmentBuffer}: bytes pos to limit of data are readable. */
public class BufferSegment {

  public final byte[] data = new byte[8192];

  public int pos;

  public int limit;

  public BufferSegment next;
}
