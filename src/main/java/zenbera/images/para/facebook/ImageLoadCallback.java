/*
 * Completes a loadImage call that missed the cache; a failed decode never reaches it.
 */
package zenbera.images.para.facebook;

import android.graphics.drawable.BitmapDrawable;

/**
 * Receives an image that the ImageLoader decoded, on the main thread.
 */
public interface ImageLoadCallback {
    void onBitmapLoaded(BitmapDrawable drawable);
}
