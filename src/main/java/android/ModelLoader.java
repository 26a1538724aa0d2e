/*
 * Contract for turning a model into a LoadData, whose ObjectKey identifies the model in the cache
 * and whose fetcher loads its data.
 */
package android;

/**
 * Turns a model into the cache key and the fetcher that loads its data.
 */
public interface ModelLoader<Model, Data> {

    /**
     * The cache key of one model and the fetcher that loads its data.
     */
    class LoadData<Data> {
        public final ObjectKey key;
        public final DataFetcher<Data> fetcher;

        public LoadData(ObjectKey key, DataFetcher<Data> fetcher) {
            this.key = key;
            this.fetcher = fetcher;
        }
    }

    LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

    /**
     * Lets callers skip this loader before building anything.
     */
    boolean handles(Model model);
}
