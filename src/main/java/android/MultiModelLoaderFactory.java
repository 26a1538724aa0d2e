package android;

/**
 * The registry of loaders handed to each {@link ModelLoaderFactory}.
 */
public interface MultiModelLoaderFactory {
}
