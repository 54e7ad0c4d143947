/*
 * Applies pinch scaling: the gesture factor multiplies the stored scaleFactor, the product is
 * clamped between 0.9 and the maximum zoom, and the view zooms about the focus point. For example,
 * a scaleFactor of 2 and a factor of 1.2 give 2.4.
 */
package zenbera.images.para.facebook;

final class ImageViewScaleListener implements ScaleListener {
	final ImageViewTouch imageView;

	ImageViewScaleListener(final ImageViewTouch imageView) {
		super();
		this.imageView = imageView;
	}
	
	@Override
	public final boolean onScale(final float scale, final float focusX, final float focusY) {
		this.imageView.scaling = true;
		float deltaScale = imageView.scaleFactor * scale;
		deltaScale = Math.min(this.imageView.getMaxZoom(), Math.max(deltaScale, 0.9f));
		this.imageView.zoomTo(deltaScale, focusX, focusY);
		this.imageView.scaleFactor = Math.min(this.imageView.getMaxZoom(), Math.max(deltaScale, 0.9f));
		this.imageView.gestureMode = 1;
		this.imageView.invalidate();
		return true;
	}
}
