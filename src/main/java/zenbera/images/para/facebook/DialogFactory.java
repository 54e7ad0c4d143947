/*
 * Builds an AlertDialog titled with the app name and a message that formats the installed
 * package's versionName into the about_version string. The OK button has no listener, so a tap
 * only dismisses the dialog.
 */
package zenbera.images.para.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;

/**
 * Builds the About dialog: the app's name and version.
 */
final class DialogFactory {
    private DialogFactory() {
    }

    static Dialog createDialog(final Activity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be found, the version is left blank and the dialog still
            // builds.
            version = "";
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
