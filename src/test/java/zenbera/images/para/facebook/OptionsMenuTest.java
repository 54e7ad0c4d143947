/*
 * Checks, through Gallery63670, what the options menu and action bar of a gallery screen do. The
 * ActionBarSherlock action bar shows the title and the up arrow but no logo. The menu has one
 * item, which opens an About dialog. Home either finishes the screen or goes up to the parent the
 * manifest names. An unknown item is left unhandled.
 */
package zenbera.images.para.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.Window;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

    @Test
    public void theActionBarShowsTheTitleAndTheUpArrow() {
        Gallery63670 gallery = Robolectric.buildActivity(Gallery63670.class).setup().get();
        ActionBar bar = gallery.getSupportActionBar();
        assertEquals("Imágenes 6", bar.getTitle().toString());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertFalse((bar.getDisplayOptions() & ActionBar.DISPLAY_USE_LOGO) != 0);
    }

    @Test
    public void aboutInTheOptionsMenuShowsTheNameAndVersion() {
        Gallery63670 gallery = Robolectric.buildActivity(Gallery63670.class).setup().get();
        // The options panel is created by hand with a RoboMenu so that its items can be counted;
        // exactly one item, the About entry, is expected.
        RoboMenu menu = new RoboMenu(gallery);
        gallery.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertEquals(1, menu.size());
        assertEquals("Acerca de", menu.getItem(0).getTitle().toString());

        // clickMenuItem returns whether the screen handled the item; the About dialog is then the
        // latest dialog Robolectric recorded, with the app name as title and the version as
        // message.
        assertTrue(shadowOf(gallery).clickMenuItem(R.id.menu_about));
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals("Imágenes para el Facebook", shadowOf(about).getTitle().toString());
        assertEquals("Versión 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void homeClosesAScreenWithoutParentAndGoesUpToTheOneTheManifestNames() throws Exception {
        Gallery63670 gallery = Robolectric.buildActivity(Gallery63670.class).setup().get();
        // With no parent declared for the screen, home only finishes it and starts nothing.
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        assertTrue(gallery.isFinishing());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // Editing the ActivityInfo in the shadow package manager gives the screen a parent as if
        // its manifest entry declared one; a new screen is then built so that it reads the changed
        // info.
        PackageManager packages = gallery.getPackageManager();
        ActivityInfo info = packages.getActivityInfo(gallery.getComponentName(), 0);
        info.parentActivityName = Gallery63474.class.getName();
        shadowOf(packages).addOrUpdateActivity(info);
        Gallery63670 child = Robolectric.buildActivity(Gallery63670.class).setup().get();
        shadowOf(child).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(child).getNextStartedActivity();
        assertEquals(Gallery63474.class.getName(), up.getComponent().getClassName());
        // Going up must use FLAG_ACTIVITY_CLEAR_TOP, so the parent already in the task is reused,
        // and must finish the child as well.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(child.isFinishing());
    }

    @Test
    public void anItemThatThemeSupportDoesNotKnowGoesToTheSuperclass() {
        Gallery63670 gallery = Robolectric.buildActivity(Gallery63670.class).setup().get();
        // 12345 is not a menu id of the screen, so clickMenuItem returns false, nothing finishes
        // and no dialog opens.
        assertFalse(shadowOf(gallery).clickMenuItem(12345));
        assertFalse(gallery.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
