/*
 * Acts on a broadcast only while the gallery's wallpaperPending flag is set, showing a long
 * success toast and calling onWallpaperSet; otherwise it does nothing.
 */
package zenbera.images.para.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery63674WallpaperReceiver extends BroadcastReceiver {
	final Gallery63674 gallery;

	Gallery63674WallpaperReceiver(final Gallery63674 gallery) {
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
