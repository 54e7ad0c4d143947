/*
 * Drives each gallery's content screen under Robolectric. Opened at position 2, the pager must
 * show the right titles, captions and photo. Taps must hide and show the overlay on built pages,
 * on pages built afterwards and on the action bar. Pages are found among the pager's children by
 * title, since only built pages are children. A second test opens a content screen with no extra
 * and expects the first photo.
 */
package zenbera.images.para.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    /** The page of the pager that shows the photo at the position. */
    private static View page(ViewPager pager, int position) {
        // Titles are taken from one gallery's array and matched from the first '.' on, so "Imagen
        // 1.3" gives ".3", which matches the third page of every gallery.
        String title = pager.getResources().getStringArray(R.array.Gallery63670_photo_titles)[position];
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            String shown = ((TextView) child.findViewById(R.id.photo_title)).getText().toString();
            if (shown.endsWith(title.substring(title.indexOf('.')))) {
                return child;
            }
        }
        // Pages outside the pager's built range are not children, so asking for one fails here.
        throw new AssertionError("page " + position + " is not built");
    }

    @Test
    public void eachGalleryPagesThroughItsPhotosAndATapTogglesTheOverlay() throws Exception {
        for (int g = 0; g < Screens.GALLERIES.length; g++) {
            String gallery = Screens.GALLERIES[g];
            // Position 2 is the third and last photo, so the pager builds pages 1 and 2 but not 0.
            Intent intent = new Intent().putExtra("index_position", 2);
            SherlockFragmentActivity activity = (SherlockFragmentActivity) Robolectric
                    .buildActivity(IndexScreensTest.screen("Gallery" + gallery + "_Content"), intent).setup().get();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
            assertEquals(gallery, 2, pager.getCurrentItem());
            View third = page(pager, 2);
            // Each gallery's titles and captions are numbered from 1 by its place in GALLERIES.
            assertEquals("Imagen " + (g + 1) + ".3", ((TextView) third.findViewById(R.id.photo_title)).getText().toString());
            assertEquals("Galería " + (g + 1) + ", foto 3 de 3",
                    ((TextView) third.findViewById(R.id.photo_caption)).getText().toString());
            Screens.shownColour((ImageViewTouch) third.findViewById(R.id.photo));

            pager.setCurrentItem(1);
            View second = page(pager, 1);
            assertEquals("Imagen " + (g + 1) + ".2", ((TextView) second.findViewById(R.id.photo_title)).getText().toString());
            // Page 1 was built beside page 2, and its overlay shows because nothing has been
            // tapped yet.
            assertTrue(second.findViewById(R.id.photo_title).isShown());

            pager.setCurrentItem(2);
            View photo = page(pager, 2).findViewById(R.id.photo);
            // The tap reaches the activity's onClick through the listener that the fragment set on
            // the photo.
            photo.performClick();
            assertFalse(gallery, page(pager, 2).findViewById(R.id.photo_caption).isShown());
            // Page 1 is a built neighbour of page 2, so onClick hid its overlay too.
            assertFalse(page(pager, 1).findViewById(R.id.photo_title).isShown());
            assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, photo.getSystemUiVisibility());
            assertFalse(activity.getSupportActionBar().isShowing());
            // Page 0 is built only now, and starts hidden too.
            pager.setCurrentItem(0);
            assertFalse(gallery, page(pager, 0).findViewById(R.id.photo_title).isShown());

            // From page 0 the loop touches -1, 0 and 1, so page 1's caption shows again as well.
            page(pager, 0).findViewById(R.id.photo).performClick();
            assertTrue(page(pager, 0).findViewById(R.id.photo_title).isShown());
            assertTrue(page(pager, 1).findViewById(R.id.photo_caption).isShown());
            // The main looper is advanced by a second so the work it has queued runs before the
            // action bar is checked.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(activity.getSupportActionBar().isShowing());
        }
    }

    @Test
    public void withoutAPositionTheFirstPhotoOpens() {
        Activity activity = Robolectric.buildActivity(Gallery63670_Content.class).setup().get();
        // No index_position extra, so getIntExtra falls back to 0.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }
}
