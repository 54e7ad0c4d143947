/*
 * Acts on a broadcast only while the content activity's wallpaperPending flag is set, showing a
 * long success toast and then calling onWallpaperSet; broadcasts that arrive without the flag are
 * ignored.
 */
package zenbera.images.para.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery63674ContentWallpaperReceiver extends BroadcastReceiver {
	final Gallery63674_Content content;

	Gallery63674ContentWallpaperReceiver(final Gallery63674_Content content) {
		super();
		this.content = content;
	}
	
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (this.content.wallpaperPending) {
			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
				.show();
			this.content.onWallpaperSet();
		}
	}
}
