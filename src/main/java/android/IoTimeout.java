/*
 * An immutable time limit for I/O, set once at construction.
 */
package android;

/** Holds how long an I/O operation may take. */
public class IoTimeout {

  /** The limit in milliseconds. */
  public final long timeoutMillis;

  public IoTimeout(long timeoutMillis) {
    this.timeoutMillis = timeoutMillis;
  }
}
