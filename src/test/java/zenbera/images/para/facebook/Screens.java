/*
 * Polls by sleeping and draining the main looper, because under Robolectric a result that a
 * background thread posts to the main looper runs only when the test idles that looper.
 */
package zenbera.images.para.facebook;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.util.function.BooleanSupplier;

/**
 * What the tests share: the eight galleries, and waiting for the image loader.
 */
final class Screens {
    static final String[] GALLERIES = {"63474", "63503", "63532", "63541", "63542", "63670", "63674", "63772"};

    private Screens() {
    }

    /**
     * Runs the main looper until the condition holds, while the loader decodes in the background.
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Gives up silently after 300 rounds of 10 ms, about three seconds; a condition that never
        // holds fails only at the caller's next assertion.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * @return the colour in the middle of the image that the view shows, after waiting for it
     */
    static int shownColour(ImageView view) throws InterruptedException {
        until(() -> view.getDrawable() != null);
        android.graphics.Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Sampling the centre works for any bitmap size; a drawable that is not a BitmapDrawable
        // throws ClassCastException.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
