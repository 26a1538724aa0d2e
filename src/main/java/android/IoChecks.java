/*
 * Bounds checks for offset and count arguments against a total size.
 */
package android;

/** Argument checks for I/O. */
public final class IoChecks {

  /** Throws when offset and count do not lie within size. */
  public static void checkOffsetAndCount(long size, long offset, long count) {
    // (offset | count) < 0 catches a negative in either value through the sign bit, and size -
    // offset < count avoids the overflow that offset + count could hit. For example, size 10,
    // offset 8 and count 3 throws, because 2 < 3.
    if ((offset | count) < 0 || offset > size || size - offset < count) {
      throw new ArrayIndexOutOfBoundsException(
          "size=" + size + " offset=" + offset + " byteCount=" + count);
    }
  }
}
