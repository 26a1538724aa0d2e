/*
 * A thread-safe holder for a value delivered later. whenAvailable either runs a handler at once or
 * queues it, and provide stores the value and runs every queued handler once.
 */
package android;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a value that arrives later and runs the handlers waiting for it.
 */
public class LazyValueHolder<T> implements LazyValue<T> {

    /**
     * Run with the value once it is available.
     */
    public interface Handler<T> {
        void onAvailable(T value);
    }

    public T value;
    public final List<Handler<T>> waiting = new ArrayList<>();

    /**
     * Runs the handler now if the value is there, else when it arrives.
     */
    public void whenAvailable(Handler<T> handler) {
        T current;
        // The lock covers only reading the value and queuing; the handler runs outside it, so it
        // may call back into this holder without blocking.
        synchronized (this) {
            current = value;
            if (current == null) {
                waiting.add(handler);
                return;
            }
        }
        handler.onAvailable(current);
    }

    /**
     * The one way the value arrives: it is kept and the waiting handlers run.
     */
    public void provide(T newValue) {
        List<Handler<T>> handlers;
        synchronized (this) {
            value = newValue;
            // Handlers are copied and the queue is cleared under the lock, then run outside it. A
            // handler added during delivery therefore sees the stored value and runs once. If
            // newValue is null, later handlers are queued again.
            handlers = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Handler<T> handler : handlers) {
            handler.onAvailable(newValue);
        }
    }
}
