package zenbera.images.para.facebook;

import android.widget.ImageView;

/**
 * Just a container for an image view. Stored in the tag field for every View
 */
final class Gallery63532ThumbnailHolder {

    //set when the row view is inflated
    ImageView thumbnail = null;
}
