/*
 * A sized resource handle: the value, its byte size, its class, and a recycle hook that releases
 * it.
 */
package android;

/** A resource of type T, with its size in bytes, that may be released. */
public interface Resource<T> {

    Object get();

    int getSize();

    Class<T> getResourceClass();

    void recycle();
}
