/*
 * Holds fixed switches that the wallpaper code reads, plus the system picker as a last resort.
 */
package zenbera.images.para.facebook;

import android.app.Activity;
import android.content.Intent;

/**
 * How a photo becomes the wallpaper where the platform differs. A chooser is used from API 9 on;
 * where no app answers it, the photo goes to the WallpaperManager, as no fallback is set.
 */
final class WallpaperCompat {
    private WallpaperCompat() {
    }

    static boolean prefersChooser() {
        // Always false, so the chooser is never preferred.
        return false;
    }

    static boolean hasFallback() {
        // Always false.
        return false;
    }

    /**
     * Opens the system wallpaper picker.
     */
    static void applyFallback(final Activity activity) {
        // startActivity throws ActivityNotFoundException where no app handles
        // ACTION_SET_WALLPAPER.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
