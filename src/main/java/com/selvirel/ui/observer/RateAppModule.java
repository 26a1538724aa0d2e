/*
 * A lifecycle observer that shows a one-time "rate the app" dialog. The constructor reads the
 * stored launch count once. Every ON_START event then checks that count and a stored
 * "rate_dialog_shown" flag before it builds the dialog. The flag is set before the dialog appears,
 * so the prompt comes up at most once per install, however it is dismissed.
 */
package com.selvirel.ui.observer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Asks once to rate the app: on the first start after the launch count ("rate_launch_count_a",
 * raised by the activity) reached 1, and records that it was shown.
 */
public class RateAppModule implements LifecycleEventObserver {

    public Activity activity;
    public SharedPreferences preferences;
    public int launchCount;

    public RateAppModule(Activity activity) {
        this.activity = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The count is read only here, so a change to the stored value after construction has no
        // effect on this instance until a new one is made.
        launchCount = preferences.getInt("rate_launch_count_a", 0);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Needs all three: a start event, a count of at least 1, and the flag not yet set. Any
        // other lifecycle event passes through without effect.
        if (event == Lifecycle.Event.ON_START && launchCount >= 1 && !preferences.getBoolean("rate_dialog_shown", false)) {
            // The flag is written before show(), so pressing "Later" or dismissing the dialog
            // still counts as shown. apply() saves it in the background without blocking the
            // start.
            preferences.edit().putBoolean("rate_dialog_shown", true).apply();
            new AlertDialog.Builder(activity)
                    .setTitle("Rate the app")
                    .setMessage("If you enjoy the app, please rate it.")
                    .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // "Rate" opens the store listing built from this app's own package
                            // name through a generic view intent.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        }
                    })
                    .setNegativeButton("Later", null)
                    .show();
        }
    }
}
