/*
 * Helpers the main screen uses to show its About dialog and to compose mail. Both need an
 * Activity, to show UI or to start another app.
 */
package android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.selvirel.audioskazki.R;

/**
 * The About dialog and the mail intent of the main screen.
 */
public class IntentHelper {

    /**
     * Shows a dialog with the app's name and version.
     */
    public static void showAbout(Activity activity) {
        // The OK button has a null listener, so tapping it just dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage("Version " + VersionInfo.getVersionName(activity))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Starts a mail to the given addresses; throws ActivityNotFoundException when no mail app
     * takes it.
     */
    public static void sendEmail(Activity activity, String[] to, String subject) {
        // ACTION_SENDTO with the mailto: scheme limits the choice to mail apps, and the recipients
        // and subject travel as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(intent);
    }
}
