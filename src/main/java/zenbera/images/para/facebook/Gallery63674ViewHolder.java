/*
 * Holds the thumbnail ImageView of one grid cell and is stored as that cell's tag.
 */
package zenbera.images.para.facebook;

import android.widget.ImageView;

final class Gallery63674ViewHolder {
	Gallery63674ViewHolder() {
		super();
		this.thumbnail = null;
	}

	ImageView thumbnail;
}
