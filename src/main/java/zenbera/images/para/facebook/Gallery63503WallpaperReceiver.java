/*
 * Answers a broadcast with a long success toast and a call to the gallery's onWallpaperSet. This
 * happens only while its waitingForWallpaper flag is true; otherwise the broadcast is ignored.
 */
package zenbera.images.para.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery63503WallpaperReceiver extends BroadcastReceiver {
    final Gallery63503 gallery;

    Gallery63503WallpaperReceiver(Gallery63503 gallery) {
        this.gallery = gallery;
    }

    public final void onReceive(Context context, Intent intent) {
        if (this.gallery.waitingForWallpaper) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            this.gallery.onWallpaperSet();
        }
    }
}
