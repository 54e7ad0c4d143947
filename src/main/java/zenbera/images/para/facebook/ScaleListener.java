/*
 * Lets the pinch detector drive a zoom without knowing the view.
 */
package zenbera.images.para.facebook;

/**
 * Receives each step of a pinch: the span ratio since the last accepted step, and the focus.
 */
interface ScaleListener {
    boolean onScale(float scale, float focusX, float focusY);
}
