/*
 * Builds a launcher intent for one screen and starts that screen through Robolectric with the
 * intent. It waits for each grid thumbnail to load, then prints the screen's name, title,
 * thumbnail count and column count. Last, it takes the screen through pause, stop and destroy.
 * Nothing is asserted, so it fails only if the class cannot be found or started or has no grid.
 */
package zenbera.images.para.facebook;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Example, not a test: starts a gallery's launcher screen as Android does and prints what it
 * shows. The screen is Gallery63670 unless -Dscreen names another, e.g.
 * mvn -q test -Dtest=StartScreen -Dscreen=Gallery63474
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
    @Test
    public void start() throws Exception {
        // The screen system property picks a class by simple name within the app package; an
        // unknown name makes Class.forName throw ClassNotFoundException.
        String name = System.getProperty("screen", "Gallery63670");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("zenbera.images.para.facebook", "zenbera.images.para.facebook." + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // Passing the intent makes getIntent in the screen return a MAIN and LAUNCHER intent, as
        // on a real launch; setup takes the screen through create, start, post-create, resume and
        // visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, launcher).setup();
        Activity activity = controller.get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            // Waits for the image loader to decode the thumbnail and hand it to the grid.
            Screens.until(() -> thumbnail.getDrawable() != null);
            // until gives up after about three seconds, so a thumbnail that never loads is counted
            // as not shown rather than failing the run.
            shown += thumbnail.getDrawable() != null ? 1 : 0;
        }
        System.out.println("Screen:     " + name);
        System.out.println("Title:      " + activity.getTitle());
        System.out.println("Thumbnails: " + grid.getAdapter().getCount() + " (" + shown + " shown)");
        System.out.println("Columns:    " + grid.getNumColumns());
        // Finishing the lifecycle runs the screen's pause, stop and destroy callbacks, as when
        // Android closes it.
        controller.pause().stop().destroy();
    }
}
