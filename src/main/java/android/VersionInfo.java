/*
 * Looks up this app's own package info and returns its versionName.
 */
package android;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version as shown to the user.
 */
public class VersionInfo {

    /**
     * The package's versionName, or "" when the package is not found.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 ask for the basic package info only, which is enough for versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
