/*
 * Contract for cancelling a request identified by its Key.
 */
package android;

/** Runs requests and cancels them by key. */
public interface Dispatcher {

    void cancel(Key key);
}
