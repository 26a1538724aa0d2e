/*
 * One class serving three unrelated callbacks, chosen by the constructor used. Built with the
 * activity, it forwards drawer selections; built with no arguments, it records a display's refresh
 * rate; built with a token provider, it stores the auth token issuer once it arrives. Only the
 * field set by its constructor is non-null, so an instance must be used only in the role it was
 * built for; a call from another role would reach a null field.
 */
package android;

import android.view.Display;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;
import com.selvirel.audioskazki.activity.MainActivity;

/**
 * A small callback with one role per constructor: the drawer's item listener of the main screen,
 * the refresh rate listener of the display providers, and the token provider's issuer handler.
 */
public final class DisplayUpdater implements NavigationView.OnNavigationItemSelectedListener,
        SurfaceFrameRateController.RefreshRateProvider.Listener, LazyValueHolder.Handler<AuthTokenIssuer> {

    /**
     * Null unless the instance was built with the activity constructor.
     */
    public MainActivity activity;
    /** The default display's refresh rate, 0 until a display is reported. */
    public float refreshRate;
    public TokenProvider tokenProvider;

    public DisplayUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The activity decides whether the selection is handled, and its answer goes back to
        // NavigationView unchanged.
        return activity.selectNavigationItem(item);
    }

    /** The refresh rate listener of SurfaceFrameRateController's display providers. */
    public DisplayUpdater() {}

    /** Keeps the display's refresh rate; a null display (none available) changes nothing. */
    public void update(Display display) {
        if (display != null) {
            // A later report overwrites the earlier rate.
            refreshRate = display.getRefreshRate();
        }
    }

    /** The token provider's handler for its issuer. */
    public DisplayUpdater(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    /** Keeps the issuer once it is available, so fetchToken can use it. */
    @Override
    public void onAvailable(AuthTokenIssuer issuer) {
        // LazyValueHolder calls this at once if the issuer is already there, or otherwise when
        // provide delivers it; the issuer is then stored in the provider's cachedValue.
        tokenProvider.cachedValue.set(issuer);
    }
}
