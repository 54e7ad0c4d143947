/*
 * Turns touch events into zoom and pan changes on ImageViewTouchBase. Every event goes to a
 * two-pointer detector, whose span ratio is forwarded to the scale listener. It also goes to a
 * platform GestureDetector, whose listener handles taps, drags and flings. The listeners share
 * scaleFactor, scaling and gestureMode with this view. onTouchEvent resets the per-gesture state
 * on each first touch, and when a pinch ends below scale 1 it posts a zoom back to 1.
 */
package zenbera.images.para.facebook;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The zoomable photo: a pinch zooms around its focus, a double tap steps the zoom, a drag pans a
 * zoomed photo and a fling moves it on. A single tap clicks the view, a long press long-clicks it.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    final TwoPointerGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    // The scale that the next pinch step multiplies
    float scaleFactor = 1f;
    // True once the current gesture has zoomed
    boolean scaling;
    // 1 while the current gesture is a pinch
    int gestureMode;

    public ImageViewTouch(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final ScaleListener scaleListener = new ImageViewScaleListener(this);
        this.scaleDetector = new TwoPointerGestureDetector(context, new SimpleTwoPointerGestureListener() {
            @Override
            public boolean onScale(final TwoPointerGestureDetector detector) {
                // The ratio is of the current span to the start span: fingers moved from 100 to
                // 150 pixels apart give 1.5.
                return scaleListener.onScale(detector.getCurrentSpan() / detector.getStartSpan(), detector.focusX,
                        detector.focusY);
            }
        });
        this.gestureDetector = new GestureDetector(context, new ImageViewGestureListener(this));
    }

    @Override
    void fit() {
        super.fit();
        this.scaleFactor = 1f;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // A new gesture starts clean, so a pinch from the last gesture cannot trigger the
        // spring-back.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.scaling = false;
            this.gestureMode = 0;
        }
        this.scaleDetector.onTouchEvent(event);
        this.gestureDetector.onTouchEvent(event);
        // A pinch that ends below scale 1 springs back to 1.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && this.gestureMode == 1 && getScale() < 1f) {
            this.scaleFactor = 1f;
            this.handler.post(new DelayedZoomRunnable(this, new ZoomState(this, 1f), true));
        }
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }

    /**
     * The double-tap zoom: twice the scale, up to the maximum; from the maximum, back to 1.
     */
    float nextZoomLevel(final float scale, final float maxZoom) {
        // UP unless the scale is within 0.01 of the maximum. In case 2, with maximum 4, scale 1
        // gives 2, scale 3 gives min(4, 6) = 4, and 0.5 is first raised to 1 and gives 2; any
        // other case gives 1.
        final Direction direction = scale + 0.01f < maxZoom ? Direction.UP : Direction.DOWN;
        switch (DirectionSwitchMap.DIRECTION[direction.ordinal()]) {
        case 2:
            return Math.min(maxZoom, Math.max(1f, scale) * 2f);
        default:
            return 1f;
        }
    }

    /**
     * Moves a zoomed photo on by the distance, easing out, then settles it within bounds.
     */
    void startFling(final float distanceX, final float distanceY) {
        // At scale 1 or below a fling does nothing.
        if (getScale() > 1f) {
            this.handler.post(new CenterAnimationRunnable(this, System.currentTimeMillis(), distanceX, distanceY));
        }
    }

    static void notifyLongPress() {
        Log.d("ImageViewTouch", "long press");
    }
}
