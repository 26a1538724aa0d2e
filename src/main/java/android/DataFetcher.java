/*
 * Loads the data for one model asynchronously and reports it through DataCallback; cleanup and
 * cancel end the load.
 */
package android;

/**
 * Loads the data of one model and hands it to a callback.
 */
public interface DataFetcher<T> {

    /**
     * Receives the loaded data.
     */
    interface DataCallback<T> {
        void onDataReady(T data);
    }

    /**
     * The result arrives through callback.onDataReady, which accepts T or any supertype of it.
     */
    void loadData(com.bumptech.glide.Priority priority, DataCallback<? super T> callback);

    void cleanup();

    void cancel();

    Class<T> getDataClass();

    com.bumptech.glide.load.DataSource getDataSource();
}
