package android;

/**
 * A value that may only become available later; {@link LazyValueHolder} is the one kind.
 */
public interface LazyValue<T> {
}
