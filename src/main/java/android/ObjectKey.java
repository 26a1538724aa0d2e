/*
 * A cache key that takes its identity from the wrapped object. Equality and hash both delegate to
 * that object, so two keys around equal objects are interchangeable in hash maps.
 */
package android;

/**
 * A cache key that wraps an object: keys are equal when their objects are.
 */
public final class ObjectKey {
    public final Object object;

    public ObjectKey(Object object) {
        this.object = object;
    }

    @Override
    public boolean equals(Object o) {
        // object must be non-null, because both equals and hashCode call it directly.
        return o instanceof ObjectKey && object.equals(((ObjectKey) o).object);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }
}
