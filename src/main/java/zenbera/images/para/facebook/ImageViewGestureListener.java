/*
 * Turns gestures on an ImageViewTouch into view actions. A double tap steps to the next zoom
 * level, a one-finger scroll pans, a fling starts momentum, and a long press or single tap fires
 * the view's long-click or click. Scroll and fling are skipped while the scale detector is active
 * or more than one pointer is down, so they do not fight a pinch.
 */
package zenbera.images.para.facebook;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageViewGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ImageViewTouch imageView;

	ImageViewGestureListener(final ImageViewTouch imageView) {
		super();
		this.imageView = imageView;
	}
	
	@Override
	public final boolean onDoubleTap(final MotionEvent e) {
		final float scale = imageView.getScale();
		final float nextZoom = imageView.nextZoomLevel(scale, imageView.getMaxZoom());
        // The target is clamped between 0.9 and the maximum zoom and stored in scaleFactor, so a
        // following pinch starts from it. The zoom then animates around the tap point with 200 as
        // its duration.
        imageView.scaleFactor = Math.min(imageView.getMaxZoom(), Math.max(nextZoom, 0.9f));
		imageView.animateZoomTo(imageView.scaleFactor, e.getX(), e.getY(), 200f);
		imageView.invalidate();
		return super.onDoubleTap(e);
	}

	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
			return false;
		}
		if (this.imageView.scaleDetector.isInProgress()) {
			return false;
		}
		// Fling velocity is cut to a third before the fling starts.
		this.imageView.startFling(velocityX / 3f, velocityY / 3f);
		this.imageView.invalidate();
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public final void onLongPress(final MotionEvent e) {
		super.onLongPress(e);
		// Long presses are ignored while the view is scaling.
		if (!this.imageView.scaling) {
			this.imageView.performLongClick();
			ImageViewTouch.notifyLongPress();
		}
	}

	@Override
	public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
		if (e1 == null || e2 == null)
			return false;
		if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
			return false;
		if (this.imageView.scaleDetector.isInProgress())
			return false;
		// At a scale of exactly 1 there is nothing to pan, so the scroll is not handled.
		if (this.imageView.getScale() == 1f)
			return false;
		// GestureDetector reports distance as previous minus current position, so negating it
		// moves the image with the finger.
		this.imageView.panBy(-distanceX, -distanceY);
		this.imageView.invalidate();
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public final boolean onSingleTapConfirmed(final MotionEvent e) {
		// performClick returns true when a click listener ran, and that consumes the tap.
		if (this.imageView.performClick()) {
			return true;
		}
		return super.onSingleTapConfirmed(e);
	}
}
