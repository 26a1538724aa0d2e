package android;

/** A resource of type T whose objects can go back to a {@link Pool}. */
public abstract class PoolableResource<T> {
}
