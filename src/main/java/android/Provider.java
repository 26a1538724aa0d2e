/*
 * A supplier of one value, typed only as Object.
 */
package android;

/**
 * Provides a value.
 */
public interface Provider {
    Object get();
}
