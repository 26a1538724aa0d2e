package android;

/**
 * The options of one load, handed to {@link ModelLoader#buildLoadData}.
 */
public final class Options {
}
