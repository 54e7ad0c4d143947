/*
 * Reacts to a broadcast on behalf of a Gallery63542_Content screen. Only while that screen's
 * settingWallpaper flag is true does it show a long success toast and call onWallpaperSet.
 */
package zenbera.images.para.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery63542ContentWallpaperReceiver extends BroadcastReceiver {
	final Gallery63542_Content content;

	Gallery63542ContentWallpaperReceiver(Gallery63542_Content theContent) {
		content = theContent;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (content.settingWallpaper) {
			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			content.onWallpaperSet();
		}
	}
}
