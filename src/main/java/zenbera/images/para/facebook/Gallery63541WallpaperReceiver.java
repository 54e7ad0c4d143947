/*
 * Reacts to a broadcast on behalf of a Gallery63541 screen. Only while that screen's
 * settingWallpaper flag is true does it show a long success toast and call onWallpaperSet.
 */
package zenbera.images.para.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery63541WallpaperReceiver extends BroadcastReceiver {
	final Gallery63541 gallery;

	Gallery63541WallpaperReceiver(Gallery63541 theGallery) {
		gallery = theGallery;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (gallery.settingWallpaper) {
			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			gallery.onWallpaperSet();
		}
	}
}
