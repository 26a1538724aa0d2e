package android;

/**
 * Constants of the component providers.
 */
public final class ComponentConstants {
    public static final int VALUE = 0;

    private ComponentConstants() {}
}
