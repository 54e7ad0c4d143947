/*
 * Carries a target scale to a runnable posted to the view's handler.
 */
package zenbera.images.para.facebook;

/**
 * A zoom to be made later: its target, and the view's scale read at the time it is made.
 */
final class ZoomState {
    final ImageViewTouchBase view;
    final float target;

    ZoomState(final ImageViewTouchBase view, final float target) {
        this.view = view;
        this.target = target;
    }

    float current() {
        // Read when called, not when built, so a late zoom starts from the scale the view has
        // then.
        return this.view.getScale();
    }
}
