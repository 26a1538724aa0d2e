package android;

/**
 * The options of one load, handed to {@link DataLoader#buildLoadData}.
 */
public final class LoadOptions {
}
