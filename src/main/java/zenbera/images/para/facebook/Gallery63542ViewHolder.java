package zenbera.images.para.facebook;

import android.widget.ImageView;

/**
 * Holds the thumbnail view of a grid cell.
 */
final class Gallery63542ViewHolder {
	/**
	 * Set once when the cell is inflated and sized by the grid adapter.
	 */
	ImageView thumbnail = null;
}
