package android;

/** A pool of reusable objects. */
public interface Pool {
}
