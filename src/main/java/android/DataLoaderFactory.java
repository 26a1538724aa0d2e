/*
 * Factory contract for DataLoader instances, given the shared multi factory.
 */
package android;

/**
 * Builds a {@link DataLoader}, asking the multi factory for any loaders it needs.
 */
public interface DataLoaderFactory<Model, Data> {

  DataLoader<Model, Data> build(MultiLoaderFactory multiFactory);
}
