/*
 * Holds a provider that may be supplied later: delegate starts as the shared empty provider, which
 * returns null, and handler is kept to be told once a real one arrives.
 */
package android;

/**
 * A provider given once: its delegate is empty until then, and the handler is told when it is.
 */
public final class OptionalProvider {
    /**
     * volatile, so a delegate set on one thread is seen by readers on other threads without
     * locking.
     */
    public volatile Provider delegate = EmptyProvider.INSTANCE;
    public Deferred.DeferredHandler handler;

    public OptionalProvider(Deferred.DeferredHandler handler) {
        this.handler = handler;
    }
}
