/*
 * A static helper that cannot be instantiated; startActivity passes the intent straight to the
 * given activity, with no options or checks.
 */
package zenbera.images.para.facebook;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that the item click listeners open.
 */
final class ActivityLauncher {
    private ActivityLauncher() {
    }

    static void startActivity(final Activity activity, final Intent intent) {
        activity.startActivity(intent);
    }
}
