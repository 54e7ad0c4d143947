/*
 * Answers a broadcast by showing a long toast that the wallpaper was set and calling
 * onWallpaperSet on the content screen. It does this only while that screen's waitingForWallpaper
 * flag is true; at other times the broadcast does nothing.
 */
package zenbera.images.para.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery63503ContentWallpaperReceiver extends BroadcastReceiver {
    final Gallery63503_Content content;

    Gallery63503ContentWallpaperReceiver(Gallery63503_Content content) {
        this.content = content;
    }

    public final void onReceive(Context context, Intent intent) {
        if (this.content.waitingForWallpaper) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            this.content.onWallpaperSet();
        }
    }
}
