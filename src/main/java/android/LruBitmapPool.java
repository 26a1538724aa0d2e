package android;

/** A bitmap {@link Pool}. */
public class LruBitmapPool implements Pool {
}
