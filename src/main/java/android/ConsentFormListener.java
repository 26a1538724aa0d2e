package android;

/** Listener for consent form load failures. */
public interface ConsentFormListener {

    /** Invoked when the consent form fails to load. */
    void onConsentFormLoadFailure(FormError formError);
}
