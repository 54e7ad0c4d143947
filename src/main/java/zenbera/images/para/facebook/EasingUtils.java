/*
 * Provides a single static cubic ease-out function.
 */
package zenbera.images.para.facebook;

public final class EasingUtils {
    // cubic ease-out starting at 0
    public static float easeOut(float time, float change, float duration) {
        // f runs from -1 at time 0 to 0 at time equal to duration, so the result climbs from 0 to
        // change, fastest at the start.
        float f = (time / duration) - 1.0f;
        return ((f * (f * f)) + 1.0f) * change;
    }
}
