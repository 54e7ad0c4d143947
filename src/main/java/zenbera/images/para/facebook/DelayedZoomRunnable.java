/*
 * Defers a zoom: it reads the zoom state's current value when it runs, not when it is built, and
 * passes it with the target and the animate flag to applyZoom.
 */
package zenbera.images.para.facebook;

final class DelayedZoomRunnable implements Runnable {

	final ImageViewTouchBase view;
	final ZoomState zoomState;
	final boolean animate;

	DelayedZoomRunnable(final ImageViewTouchBase view, final ZoomState zoomState, final boolean animate) {
		super();
		this.view = view;
		this.zoomState = zoomState;
		this.animate = animate;
	}
	
	@Override
	public final void run() {
		this.view.applyZoom(this.zoomState.target, this.zoomState.current(), this.animate);
	}
}
