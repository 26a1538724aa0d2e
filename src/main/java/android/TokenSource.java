/*
 * Token provider contract: fetchToken answers once through a TokenCallback, and addListener
 * registers a TokenListener for change notices. onTokenChange carries no token, so getting the new
 * token takes another fetchToken call.
 */
package android;

import java.util.concurrent.ExecutorService;

/**
 * Hands out auth tokens and tells listeners when they may have changed.
 */
public interface TokenSource {

    /**
     * Told that the token may have changed, so a new one can be fetched.
     */
    interface TokenListener {
        void onTokenChange();
    }

    /**
     * Receives the result of one {@link #fetchToken} request.
     */
    interface TokenCallback {
        void onSuccess(String token);

        void onError(Exception error);
    }

    void addListener(ExecutorService executor, TokenListener listener);

    void fetchToken(boolean forceRefresh, TokenCallback callback);
}
