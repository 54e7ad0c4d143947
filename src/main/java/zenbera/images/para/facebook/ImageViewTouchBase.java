/*
 * Draws the image as baseMatrix followed by zoomMatrix. fit computes the base from the drawable
 * and view sizes and resets the zoom, while zoomTo, translateBy and panBy change only the zoom
 * matrix and push the combined matrix to the view. getScale reads the zoom matrix, so it is
 * relative to the fitted size. Bounds are kept by getCenter, which maps the image through the
 * combined matrix and works out the offset that centres or edges it. Animated zooms are posted as
 * runnables on the view's handler.
 */
package zenbera.images.para.facebook;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view drawn through a matrix: the photo is fitted into the view and centred at scale 1,
 * and can be zoomed and moved on top of that.
 */
public class ImageViewTouchBase extends ImageView {
    static final float MAX_ZOOM = 4f;

    /**
     * Created without a looper, so it runs on the thread that builds the view.
     */
    final Handler handler = new Handler();
    // Fits and centres the photo
    private final Matrix baseMatrix = new Matrix();
    // Zoom and offset on top of the fit
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];

    public ImageViewTouchBase(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image always refits, dropping any zoom of the previous one.
        fit();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a change of bounds refits, so a relayout at the same size keeps the zoom.
        if (changed) {
            fit();
        }
    }

    /**
     * Fits the photo into the view, centred, at scale 1.
     */
    void fit() {
        this.baseMatrix.reset();
        this.zoomMatrix.reset();
        final Drawable drawable = getDrawable();
        // Before layout the view has no size, so only the matrices are reset and onLayout does the
        // refit. A 1000 by 500 image in a 400 by 800 view gets scale min(0.4, 1.6) = 0.4, so it is
        // drawn 400 by 200 and moved down by (800 - 200) / 2 = 300.
        if (drawable != null && getWidth() > 0 && getHeight() > 0) {
            final float width = drawable.getIntrinsicWidth();
            final float height = drawable.getIntrinsicHeight();
            final float scale = Math.min(getWidth() / width, getHeight() / height);
            this.baseMatrix.postScale(scale, scale);
            this.baseMatrix.postTranslate((getWidth() - width * scale) / 2f, (getHeight() - height * scale) / 2f);
        }
        setImageMatrix(getDisplayMatrix());
    }

    private Matrix getDisplayMatrix() {
        this.displayMatrix.set(this.baseMatrix);
        // postConcat applies the zoom after the fit, so zoom pivots and offsets are in view
        // pixels.
        this.displayMatrix.postConcat(this.zoomMatrix);
        return this.displayMatrix;
    }

    /**
     * @return the zoom, 1 where the photo is fitted into the view
     */
    float getScale() {
        this.zoomMatrix.getValues(this.matrixValues);
        // Only scale and translate go into the zoom matrix, so its x scale is the zoom.
        return this.matrixValues[Matrix.MSCALE_X];
    }

    float getMaxZoom() {
        return MAX_ZOOM;
    }

    /**
     * Zooms to the scale around the point, then keeps the photo within bounds.
     */
    void zoomTo(final float scale, final float centerX, final float centerY) {
        // From scale 2 to 4 the delta is 2, applied about the pivot so that point stays still.
        final float delta = scale / getScale();
        this.zoomMatrix.postScale(delta, delta, centerX, centerY);
        // A zero pan runs the bounds correction after the zoom.
        panBy(0f, 0f);
    }

    /**
     * Moves the photo, bounds or not.
     */
    void translateBy(final float dx, final float dy) {
        this.zoomMatrix.postTranslate(dx, dy);
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * Moves the photo, then keeps it within bounds.
     */
    void panBy(final float dx, final float dy) {
        this.zoomMatrix.postTranslate(dx, dy);
        final RectF center = getCenter();
        // The correction goes through translateBy, which also pushes the new matrix to the view.
        translateBy(center.left, center.top);
    }

    /**
     * @return in left and top, the offset that centres the photo along a side where it is smaller
     *         than the view, or else closes a gap between its edge and the view's
     */
    RectF getCenter() {
        final Drawable drawable = getDrawable();
        if (drawable == null) {
            return new RectF();
        }
        final RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDisplayMatrix().mapRect(rect);
        return new RectF(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()), 0f, 0f);
    }

    private static float offset(final float start, final float end, final int size) {
        // View 400 wide and image 200 wide at left 50: it fits, so the offset is (400 - 200) / 2 -
        // 50 = 50. An 800-wide image at left 30 gets -30 to close the gap, one from -500 to 300
        // gets 400 - 300 = 100, and one spanning the view gets 0.
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0f) {
            return -start;
        }
        return end < size ? size - end : 0f;
    }

    /**
     * Zooms from the current scale to the target around the view's centre, at once or animated.
     */
    void applyZoom(final float target, final float current, final boolean animate) {
        // Equal scales skip the zoom, including its bounds correction.
        if (target == current) {
            return;
        }
        if (animate) {
            animateZoomTo(target, getWidth() / 2f, getHeight() / 2f, 200f);
        } else {
            zoomTo(target, getWidth() / 2f, getHeight() / 2f);
        }
    }

    void animateZoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
        final float startScale = getScale();
        // The rate is the scale change per millisecond: from 1 to 2 over 200 ms it is 0.005.
        this.handler.post(new ZoomAnimationRunnable(this, durationMs, System.currentTimeMillis(), startScale,
                (scale - startScale) / durationMs, centerX, centerY));
    }
}
