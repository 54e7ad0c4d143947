/*
 * Animates a pan of an ImageViewTouchBase over 500 ms. Each run translates the view by how much an
 * eased offset has grown since the last frame, then reposts itself on the view's handler until the
 * time is up. At the end it pans by any offset still reported by getCenter.
 */
package zenbera.images.para.facebook;

import android.graphics.RectF;

final class CenterAnimationRunnable implements Runnable {

	final ImageViewTouchBase view;
	final long startTime;
	final float distanceX, distanceY;
	final float duration;
	/**
	 * Holds the offset already applied, so each frame moves only the difference; eased X values of
	 * 30 then 45 give moves of 30 and then 15.
	 */
	float lastX;
	float lastY;

	CenterAnimationRunnable(final ImageViewTouchBase view, final long startTime,
			final float distanceX, final float distanceY) {
		super();
		this.view = view;
		this.duration = 500F;
		this.startTime = startTime;
		this.distanceX = distanceX;
		this.distanceY = distanceY;
		this.lastX = 0.0f;
		this.lastY = 0.0f;
	}

	@Override
	public final void run() {
		final long now = System.currentTimeMillis();
		// Elapsed time is capped at the duration, so the last frame uses exactly 500 ms and the
		// loop then stops.
		final float currentMs = Math.min(this.duration, (now - this.startTime));
		final float newX = EasingUtils.easeOut(currentMs, this.distanceX, this.duration);
		final float newY = EasingUtils.easeOut(currentMs, this.distanceY, this.duration);
		this.view.translateBy((newX - this.lastX), (newY - this.lastY));
		this.lastX = newX;
		this.lastY = newY;
		if (currentMs < this.duration)
			this.view.handler.post(this);
		else {
			final RectF centerRect = this.view.getCenter();
			// A final correction runs only when getCenter reports a non-zero left or top offset.
			if (centerRect.left != 0.0f || centerRect.top != 0.0f) {
				this.view.panBy(centerRect.left, centerRect.top);
			}
		}
	}
}
