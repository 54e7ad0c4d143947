/*
 * Checks, under Robolectric, that every gallery screen in Screens.GALLERIES lays out three
 * thumbnails in a four-column grid. Each thumbnail must show its matching asset, and tapping a
 * cell must start that gallery's _Content screen with the tapped position. A second test checks
 * ImageLoader: it keeps one instance for the process, decodes on a background thread and delivers
 * the result on the main thread. It also samples a wide photo down, answers repeat requests from
 * its cache and never calls back for a missing asset.
 */
package zenbera.images.para.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class IndexScreensTest {

    /**
     * Loads a screen class by its simple name within the app package, so tests can loop over
     * galleries whose classes differ only by number; WallpaperAndShareTest uses it too. An unknown
     * name throws ClassNotFoundException, and since the cast is unchecked, a class that is not an
     * Activity fails only when it is used.
     */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> screen(String name) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName("zenbera.images.para.facebook." + name);
    }

    @Test
    public void eachGalleryShowsItsThumbnailsAndATapOpensThatPhoto() throws Exception {
        for (String gallery : Screens.GALLERIES) {
            Activity activity = Robolectric.buildActivity(screen("Gallery" + gallery)).setup().get();
            GridView grid = (GridView) activity.findViewById(R.id.gridview);
            assertEquals(gallery, 3, grid.getChildCount());
            assertEquals(gallery, 4, grid.getNumColumns());
            int previous = 0;
            for (int cell = 0; cell < 3; cell++) {
                ImageView thumbnail = (ImageView) grid.getChildAt(cell).findViewById(R.id.thumbnail);
                String asset = "Gallery" + gallery + "/gallery_486319_472066_" + gallery + "/thumb" + (cell + 1) + ".jpg";
                // shownColour waits for the loader and reads the centre pixel of the view's
                // bitmap, which is compared with pixel (48, 48) of the asset file itself.
                int shown = Screens.shownColour(thumbnail);
                try (InputStream in = activity.getAssets().open(asset)) {
                    assertEquals(asset, BitmapFactory.decodeStream(in).getPixel(48, 48), shown);
                }
                // Neighbouring thumbnails must differ, which catches a grid that shows one image
                // in every cell; previous starts at 0, so the first cell only has to be other than
                // fully transparent black.
                assertNotEquals(asset, previous, shown);
                previous = shown;
                // 320 pixels across, four columns: 80 less 4
                assertEquals(76, thumbnail.getLayoutParams().width);
            }

            // Position 1 and id 1 stand for a tap on the second cell; the intent's extra is read
            // with -1 as default, so a missing index_position fails the check instead of passing
            // as 0.
            grid.performItemClick(grid.getChildAt(1), 1, 1);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(gallery, "zenbera.images.para.facebook.Gallery" + gallery + "_Content",
                    started.getComponent().getClassName());
            assertEquals(gallery, 1, started.getIntExtra("index_position", -1));
        }
    }

    @Test
    public void imageLoaderDecodesOffTheMainThreadOnceThenAnswersFromItsCache() throws Exception {
        // Reflection reaches the static field instance that getInstance fills; setting it to null
        // makes the next getInstance call start a new loader even if an earlier test in the same
        // process made one.
        Field instance = ImageLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A new loader with an empty cache, whatever the other tests loaded
        instance.set(null, null);
        Activity activity = Robolectric.buildActivity(Gallery63670.class).create().get();
        ImageLoader loader = ImageLoader.getInstance(activity);
        // Asking with the application context must return the same loader, so the instance does
        // not depend on which context asked first.
        assertSame(loader, ImageLoader.getInstance(activity.getApplicationContext()));
        // Over 1024 pixels across, so it is sampled
        String path = "Gallery63772/gallery_486319_472066_63772/photo2.jpg";
        android.graphics.drawable.BitmapDrawable[] delivered = new android.graphics.drawable.BitmapDrawable[1];
        Thread[] on = new Thread[1];
        // The first request returns null and hands the drawable to the callback later; delivered
        // and on are one-element arrays because a lambda can only capture effectively final
        // variables.
        assertNull(loader.loadImage(path, d -> {
            delivered[0] = d;
            on[0] = Thread.currentThread();
        }));
        // until drains the main looper while polling, so the callback can run only there; the
        // thread check then proves the result was posted to the main looper rather than delivered
        // from the decoding thread.
        Screens.until(() -> delivered[0] != null);
        assertSame(activity.getMainLooper().getThread(), on[0]);
        // A width of 800 shows the decode was sampled down, the asset being wider than 1024
        // pixels.
        assertEquals(800, delivered[0].getBitmap().getWidth());
        // The repeat request returns the cached drawable itself at once; the callback throws, so
        // it must not run.
        assertSame(delivered[0], loader.loadImage(path, d -> {
            throw new AssertionError("a cached image needs no callback");
        }));

        boolean[] called = {false};
        // For a path with no asset the loader returns null; the sleep gives the background decode
        // time to end before the looper is drained once, and the callback must not have run.
        assertNull(loader.loadImage("Gallery63772/none.jpg", d -> called[0] = true));
        Thread.sleep(100);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue("a missing asset is not delivered", !called[0]);
    }
}
