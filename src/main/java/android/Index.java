/*
 * Wraps a raw value as an index entry; fromRawValue is the public way to create one.
 */
package android;

/** Index entry of a piece of data. */
public final class Index {

  /** The value the entry was built from. */
  public final RawValue value;

  /**
   * Package-private, so code outside the package goes through fromRawValue.
   */
  Index(RawValue value) {
    this.value = value;
  }

  public static Index fromRawValue(RawValue value) {
    return new Index(value);
  }
}
