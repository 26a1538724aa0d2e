/*
 * A provider whose get always returns null, shared as one instance.
 */
package android;

/**
 * The provider that has no value yet.
 */
public final class EmptyProvider implements Provider {
    /**
     * This is the starting delegate of OptionalProvider.
     */
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    @Override
    public Object get() {
        return null;
    }
}
