/*
 * Bridges a token task's two listener interfaces onto one TokenCallback, so a single object can be
 * registered for both outcomes.
 */
package android;

/**
 * Passes a token task's success (kind 2) or failure (kind 3) to the one callback.
 */
public final class TokenCallbackAdapter
        implements AuthTokenIssuer.TokenTask.OnSuccessListener, AuthTokenIssuer.TokenTask.OnFailureListener {

    public final TokenSource.TokenCallback callback;
    public final int kind;

    public TokenCallbackAdapter(TokenSource.TokenCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onSuccess(String token) {
        // The token is passed on unchanged.
        callback.onSuccess(token);
    }

    @Override
    public void onFailure(Exception error) {
        // The error is passed on unchanged, arriving as onError.
        callback.onError(error);
    }
}
