/*
 * Turns TokenSource's callback into a CompletableFuture, so a caller can wait on or chain the
 * result of a fetchToken call.
 */
package android;

import java.util.concurrent.CompletableFuture;

/**
 * A token request that completes with the token (null when there is none) or fails with the error.
 */
public class TokenRequestCallback extends CompletableFuture<String> implements TokenSource.TokenCallback {

    @Override
    public void onSuccess(String token) {
        // Only the first completion counts; the future ignores any later onSuccess or onError.
        complete(token);
    }

    @Override
    public void onError(Exception error) {
        completeExceptionally(error);
    }
}
