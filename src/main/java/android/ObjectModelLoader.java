/*
 * Loads a model by returning the model itself as the data. buildLoadData keys the model with an
 * ObjectKey and pairs it with a fetcher that hands the model straight back to the callback.
 * handles() accepts every model, and the factory returns the one shared INSTANCE for any model
 * type.
 */
package android;

import androidx.annotation.NonNull;

public class ObjectModelLoader<Model> implements ModelLoader<Model, Model> {

    /**
     * The loader has no fields, so a single instance is cast to serve every model type.
     */
    public static final ObjectModelLoader<?> INSTANCE = new ObjectModelLoader<>();

    /**
     * A factory that always produces {@link ObjectModelLoader} instances.
     *
     * @param <Model> The data type of the model.
     */
    public static class Factory<Model> implements ModelLoaderFactory<Model, Model> {
        public static final Factory<?> INSTANCE = new Factory<>();

        @Deprecated
        public Factory() {
        }

        @NonNull
        @Override
        public ModelLoader<Model, Model> build(MultiModelLoaderFactory multiFactory) {
            return (ModelLoader<Model, Model>) ObjectModelLoader.INSTANCE;
        }

    }

    @Deprecated
    public ObjectModelLoader() {
    }

    @Override
    public ModelLoader.LoadData<Model> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options) {
        return new ModelLoader.LoadData<>(new ObjectKey(model), new ObjectDataFetcher<>(model));
    }

    @Override
    public boolean handles(@NonNull Model model) {
        return true;
    }

    public static class ObjectDataFetcher<Model> implements DataFetcher<Model> {
        public final Model model;

        public ObjectDataFetcher(Model model) {
            this.model = model;
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @NonNull
        @Override
        public Class<Model> getDataClass() {
            // The reported data class is the model's runtime class, so a subclass instance reports
            // the subclass.
            return (Class<Model>) model.getClass();
        }

        @NonNull
        @Override
        public com.bumptech.glide.load.DataSource getDataSource() {
            // Always reports the data as LOCAL.
            return com.bumptech.glide.load.DataSource.LOCAL;
        }

        @Override
        public void loadData(
                @NonNull com.bumptech.glide.Priority priority, @NonNull DataFetcher.DataCallback<? super Model> callback) {
            // Delivers the model synchronously on the calling thread and ignores priority, so
            // cancel and cleanup have nothing to do.
            callback.onDataReady(model);
        }
    }
}
