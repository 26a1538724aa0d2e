/*
 * Receives the ads SDK's initialisation-complete callback and does nothing with it, so callers can
 * pass one shared instance where a listener is required.
 */
package android;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The ads initialisation listener; nothing is done when it completes.
 */
public class AdsInitListener implements OnInitializationCompleteListener {

    /**
     * A single instance is enough because the listener keeps no state.
     */
    public static final AdsInitListener INSTANCE = new AdsInitListener();

    @Override
    public void onInitializationComplete() {
    }
}
