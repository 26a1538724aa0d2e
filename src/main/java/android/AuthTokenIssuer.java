/*
 * Issues auth tokens asynchronously: getToken returns a TokenTask that the issuer later ends with
 * finish, and callers attach success or failure listeners to it. Every TokenTask method
 * synchronizes on the task, so listeners can be added from any thread. Each listener runs at most
 * once, either at finish or straight away if the task has already ended.
 */
package android;

import java.util.ArrayList;
import java.util.List;

/**
 * Issues auth tokens; each request is answered through a {@link TokenTask}.
 */
public interface AuthTokenIssuer {

    TokenTask getToken(boolean forceRefresh);

    /**
     * A token request that ends with a token or a failure; listeners added after the end run at once.
     */
    final class TokenTask {

        public interface OnSuccessListener {
            void onSuccess(String token);
        }

        public interface OnFailureListener {
            void onFailure(Exception error);
        }

        public boolean done;
        public String token;
        public Exception error;
        public final List<OnSuccessListener> successListeners = new ArrayList<>();
        public final List<OnFailureListener> failureListeners = new ArrayList<>();

        public synchronized TokenTask addOnSuccessListener(OnSuccessListener listener) {
            // Before the end, the listener is queued. After a success, it runs at once with the
            // stored token. After a failure, it is dropped, because it could never be called.
            if (!done) {
                successListeners.add(listener);
            } else if (error == null) {
                listener.onSuccess(token);
            }
            return this;
        }

        public synchronized TokenTask addOnFailureListener(OnFailureListener listener) {
            // Mirrors addOnSuccessListener: queued before the end, run at once after a failure,
            // dropped after a success.
            if (!done) {
                failureListeners.add(listener);
            } else if (error != null) {
                listener.onFailure(error);
            }
            return this;
        }

        /**
         * Ends the task with the token, or with the error when it is not null.
         */
        public synchronized void finish(String token, Exception error) {
            // The result is stored and done is set before any listener runs. So a listener that
            // adds another listener sees the task as ended, and the new listener runs at once
            // instead of being added to the list being iterated.
            this.token = token;
            this.error = error;
            done = true;
            if (error == null) {
                for (OnSuccessListener listener : successListeners) {
                    listener.onSuccess(token);
                }
            } else {
                for (OnFailureListener listener : failureListeners) {
                    listener.onFailure(error);
                }
            }
            // Clearing releases the listeners that ran and those of the other outcome. A second
            // finish call replaces the result but calls no listener, because none are queued after
            // the first.
            successListeners.clear();
            failureListeners.clear();
        }
    }
}
