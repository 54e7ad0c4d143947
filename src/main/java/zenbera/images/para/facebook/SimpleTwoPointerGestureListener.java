package zenbera.images.para.facebook;

/**
 * Utility class that always returns true.
 */
public class SimpleTwoPointerGestureListener implements OnTwoPointerGestureListener {
    /**
     * Base to extend when only some callbacks need custom behaviour.
     */
    @Override
    public boolean onScale(TwoPointerGestureDetector twoPointerGestureDetector) {
        return true;
    }
}
