/*
 * Animates scale linearly from startScale about a fixed point, reposting itself on the view's
 * handler each frame until duration milliseconds have passed.
 */
package zenbera.images.para.facebook;

final class ZoomAnimationRunnable implements Runnable {

	final ImageViewTouchBase view;
	final float duration;
	final long startTime;
	final float startScale;
	final float deltaScale;
	final float targetX;
	final float targetY;

	ZoomAnimationRunnable(final ImageViewTouchBase view, final float duration,
			final long startTime, final float startScale, final float deltaScale, final float targetX,
			final float targetY) {
		super();
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.startScale = startScale;
		this.deltaScale = deltaScale;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	@Override
	public final void run() {
		long now = System.currentTimeMillis();
		final float currentMs = Math.min(this.duration, (now - this.startTime));
		// deltaScale is the change per millisecond. With startScale 1, deltaScale 0.005 and
		// duration 200, the scale is 1.25 at 50 ms and ends at 2.0, because the last frame's
		// elapsed time is capped at the duration.
		final float newScale = this.startScale + this.deltaScale * currentMs;
		this.view.zoomTo(newScale,	this.targetX, this.targetY);
		if (currentMs < this.duration) {
			this.view.handler.post(this);
		}
	}
}
