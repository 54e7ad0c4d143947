/*
 * Delivers an asynchronously loaded bitmap to an ImageView only if the view still exists and its
 * tag still matches the path the load was started for.
 */
package zenbera.images.para.facebook;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewLoadCallback implements ImageLoadCallback {
	/**
	 * A soft reference, so a pending load does not keep the view alive under memory pressure.
	 */
	private final SoftReference<ImageView> viewRef;
	private final String expectedTag;
	
	public ImageViewLoadCallback(final ImageView view, final String tag) {
		super();
		this.viewRef = new SoftReference<ImageView>(view);
		this.expectedTag = tag;
	}

	@Override
	public final void onBitmapLoaded(final BitmapDrawable b) {
		final ImageView view = this.viewRef.get();
		if (view != null) {
			final Object tagObj = view.getTag();
			if (tagObj instanceof String) {
				final String tagString = (String)tagObj;
				// The match ignores case. After the drawable is applied, the tag is cleared, so
				// the view stops accepting loads for this path.
				if (tagString.equalsIgnoreCase(this.expectedTag)) {
					view.setImageDrawable(b);
					view.setTag(null);
				}
			}
		}
	}
}
