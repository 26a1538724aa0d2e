/*
 * Hands out auth tokens from an AuthTokenIssuer held in a LazyValue, reading the current issuer
 * from cachedValue when a token is asked for. holderSource must be a LazyValueHolder, since the
 * constructor and addListener both cast it to register work for when the value arrives.
 */
package android;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Supplies auth tokens from an issuer that becomes available later.
 */
public class TokenProvider implements TokenSource {

    public final LazyValue<AuthTokenIssuer>
            holderSource;
    public final AtomicReference<AuthTokenIssuer>
            cachedValue;

    public TokenProvider(LazyValue<AuthTokenIssuer> holderSource) {
        this.holderSource = holderSource;
        this.cachedValue = new AtomicReference<>();
        ((LazyValueHolder) holderSource).whenAvailable(new DisplayUpdater(this));

    }

    @Override
    public void addListener(
            ExecutorService executor, final TokenSource.TokenListener listener) {
        ((LazyValueHolder) holderSource).whenAvailable(new ExecutorListenerAdapter(executor, listener, 2));

    }

    @Override
    public void fetchToken(
            boolean forceRefresh, @NonNull final TokenSource.TokenCallback listener) {
        // If the issuer is already available, we can handle the request
        AuthTokenIssuer issuer = cachedValue.get();
        // With no issuer cached, the request is not queued; the callback, which must be a
        // TokenRequestCallback, completes at once with null.
        if (issuer != null) {
            // Success and failure each go to their own TokenCallbackAdapter around the same
            // callback.
            issuer.getToken(forceRefresh)
                    .addOnSuccessListener(new TokenCallbackAdapter(listener, 2))
                    .addOnFailureListener(new TokenCallbackAdapter(listener, 3));
            return;
        }
        // Otherwise complete without a token.
        ((TokenRequestCallback) listener).complete(null);
    }
}
