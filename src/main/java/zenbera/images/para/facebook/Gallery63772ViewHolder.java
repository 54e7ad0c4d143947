/*
 * Holds one grid cell's thumbnail ImageView and is kept as that cell's tag.
 */
package zenbera.images.para.facebook;

import android.widget.ImageView;

final class Gallery63772ViewHolder {
	Gallery63772ViewHolder() {
		super();
		this.thumbnail = null;
	}

	ImageView thumbnail;
}
