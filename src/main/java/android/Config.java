/*
 * A configuration without fields, with one shared default instance.
 */
package android;

/** A configuration. */
public final class Config {

    /**
     * Safe to share because the class holds no state.
     */
    public static final Config DEFAULT = new Config();
}
