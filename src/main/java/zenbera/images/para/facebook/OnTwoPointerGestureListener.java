package zenbera.images.para.facebook;

/**
 * The callback that is notified when two-pointer gestures happen.
 */
public interface OnTwoPointerGestureListener {
    /**
     * Receives the detector itself, so spans, focus and pressures are read from it.
     */
    boolean onScale(TwoPointerGestureDetector twoPointerGestureDetector);
}
