/*
 * Declares the handler that receives a provider supplied later.
 */
package android;

/**
 * A value provided later.
 */
public interface Deferred {

    /** Handles the provider once it is given. */
    interface DeferredHandler {
        void handle(Provider provider);
    }
}
