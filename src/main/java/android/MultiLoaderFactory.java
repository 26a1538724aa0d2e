package android;

/**
 * Hands out the loader registered for a model class and a data class.
 */
public interface MultiLoaderFactory {

  <Model, Data> DataLoader<Model, Data> build(Class<Model> modelClass, Class<Data> dataClass);
}
