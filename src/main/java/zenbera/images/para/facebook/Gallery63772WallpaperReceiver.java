/*
 * Handles a broadcast only while the gallery's wallpaperPending flag is set, showing a long
 * success toast and then calling onWallpaperSet; otherwise it is ignored.
 */
package zenbera.images.para.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery63772WallpaperReceiver extends BroadcastReceiver {
	final Gallery63772 gallery;

	Gallery63772WallpaperReceiver(final Gallery63772 gallery) {
		super();
		this.gallery = gallery;
	}
	
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (this.gallery.wallpaperPending) {
			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
				.show();
			this.gallery.onWallpaperSet();
		}
	}
}
