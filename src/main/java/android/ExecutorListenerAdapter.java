/*
 * A LazyValueHolder handler that notifies a token listener once the auth token issuer becomes
 * available. The notification runs on the given executor, not on the thread that delivered the
 * issuer.
 */
package android;

import java.util.concurrent.Executor;

/**
 * Once the issuer is available, tells the listener through its executor.
 */
public final class ExecutorListenerAdapter implements LazyValueHolder.Handler<AuthTokenIssuer> {

    public final Executor executor;
    public final TokenSource.TokenListener listener;
    /** The caller's role number; 2 is telling a token listener. */
    public final int kind;

    public ExecutorListenerAdapter(Executor executor, TokenSource.TokenListener listener, int kind) {
        this.executor = executor;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onAvailable(AuthTokenIssuer issuer) {
        // The issuer itself is not passed on: only onTokenChange is posted to the executor, and
        // kind is not read here.
        executor.execute(listener::onTokenChange);
    }
}
