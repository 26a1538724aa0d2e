/*
 * Factory contract for ModelLoader instances, given the multi model factory.
 */
package android;

/**
 * Builds a {@link ModelLoader}, asking the multi factory for any loaders it needs.
 */
public interface ModelLoaderFactory<Model, Data> {

    ModelLoader<Model, Data> build(MultiModelLoaderFactory multiFactory);
}
