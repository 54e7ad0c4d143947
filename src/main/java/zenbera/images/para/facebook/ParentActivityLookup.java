/*
 * Asks the package manager for the activity's manifest entry and returns the parent it names.
 */
package zenbera.images.para.facebook;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Reads a screen's parent from the manifest.
 */
final class ParentActivityLookup {
    private ParentActivityLookup() {
    }

    /**
     * @return the class name of the parent that the manifest names for the screen, or null
     */
    static String find(final Activity activity) {
        try {
            // parentActivityName is null where no parent is declared, and a missing entry also
            // gives null, so callers see both cases alike.
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).parentActivityName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
