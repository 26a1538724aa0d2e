/*
 * Exposes Config.DEFAULT through a ConfigHolder implementation as a constant.
 */
package android;

public final class DefaultConfigHolder implements ConfigHolder {

    public static final Config DEFAULT = Config.DEFAULT;
}
