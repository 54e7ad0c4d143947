/*
 * Checks, through Gallery63670, the long-press menu on the second photo. Set as wallpaper copies
 * the photo into the app's folder under Pictures with a name not yet taken and indexes it in the
 * media store. It then asks the media scanner to scan the file and offers the copy in an
 * ATTACH_DATA chooser, or sets it directly when no app can take the chooser. Share sends a content
 * URI that the app's asset provider serves. Every screen must also show a toast for a wallpaper
 * change only while its own flag is set, and must unregister its receiver on destroy.
 */
package zenbera.images.para.facebook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAndShareTest {
    private static final String PHOTO = "Gallery63670/gallery_486319_472066_63670/photo2.jpg";

    /**
     * Reads the whole stream and closes it, so callers can pass an asset or provider stream
     * inline.
     */
    private static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /**
     * The media store as Android had it before 10, for apps that target older versions: it
     * takes the path of the file that an app indexes.
     */
    public static final class LegacyMediaStore extends ContentProvider {
        /**
         * Paths in insertion order; a path's row id is its index plus one, so the first insert
         * gets id 1. Duplicates are kept, and a query finds the first of them.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only the DATA column is kept and other values are ignored; the returned URI is the
            // given URI plus the new count, e.g. the second insert gives the table URI with /2
            // appended.
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The path must come as the first selection argument, and a null array throws; each
            // row holds one value, the id, so it fits only a projection whose first column is the
            // id. An unknown path gives an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (paths.contains(selectionArgs[0])) {
                cursor.addRow(new Object[] {paths.indexOf(selectionArgs[0]) + 1});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void useTheLegacyMediaStore() {
        // Registers the provider under the media store authority, so the app's inserts and queries
        // on MediaStore URIs reach it; a new one is set up before each test, so ids start at 1
        // every time.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Long-presses the second cell and picks the context menu's item. */
    private static void pick(Gallery63670 gallery, String item) {
        GridView grid = (GridView) gallery.findViewById(R.id.gridview);
        // The long click must be handled, and the context menu is expected as the latest
        // AlertDialog shown.
        assertTrue(grid.getChildAt(1).performLongClick());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Items are matched by their text; when none matches, the test fails with "no" and the
        // item's name instead of clicking a wrong row.
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            if (menu.getListView().getAdapter().getItem(i).toString().equals(item)) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        fail("no " + item);
    }

    @Test
    public void setAsWallpaperExportsThePhotoAndOffersItToTheApps() throws Exception {
        Gallery63670 gallery = Robolectric.buildActivity(Gallery63670.class).setup().get();
        // The export folder is a subfolder named after the app inside the public Pictures
        // directory.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Imágenes para el Facebook");
        pick(gallery, "Establecer como fondo de pantalla");

        // The chooser wraps ATTACH_DATA for the media store URI with id 1, the id the provider
        // gives the first file indexed.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", attach.getData().toString());
        // The exported file must hold exactly the asset's bytes, not a re-encoded bitmap.
        assertArrayEquals(read(gallery.getAssets().open(PHOTO)),
                Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        // The scan request for the exported file must be the first broadcast the screen sent.
        Intent scan = shadowOf(gallery).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(new File(folder, "wallpaper.jpg").getPath(), scan.getData().getPath());

        // A second export does not overwrite the first: it gets wallpaper1.jpg and the next media
        // store id, 2.
        pick(gallery, "Establecer como fondo de pantalla");
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
        Intent second = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2", second.getData().toString());
    }

    @Test
    public void withNoAppForTheChooserThePhotoBecomesTheWallpaperDirectly() throws Exception {
        Gallery63670 gallery = Robolectric.buildActivity(Gallery63670.class).setup().get();
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves an intent, as on a device with no app for the chooser, so the screen
        // has to fall back to WallpaperManager.
        shadowOf(gallery.getApplication()).checkActivities(true);
        pick(gallery, "Establecer como fondo de pantalla");
        // The system wallpaper gets the photo at its full width of 1600 pixels, and
        // settingWallpaper stays true until the change broadcast arrives.
        assertEquals(1600, shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertTrue(gallery.settingWallpaper);

        // The broadcast's receiver runs on the main looper; idling it shows the toast and clears
        // the flag.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(gallery.getMainLooper()).idle();
        assertEquals("Fondo de pantalla establecido", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.settingWallpaper);
    }

    @Test
    public void eachScreenAcknowledgesOnlyAWallpaperItIsSettingAndStopsListeningWhenClosed() throws Exception {
        for (String gallery : Screens.GALLERIES) {
            // Both the grid screen and the _Content screen of every gallery are checked.
            for (String name : new String[] {"Gallery" + gallery, "Gallery" + gallery + "_Content"}) {
                ActivityController<? extends Activity> controller =
                        Robolectric.buildActivity(IndexScreensTest.screen(name)).setup();
                Activity screen = controller.get();
                // The pending-wallpaper flag has one of three names depending on the screen; the
                // last name found is used, and if none exists flag stays null and setBoolean below
                // throws NullPointerException.
                Field flag = null;
                for (String candidate : new String[] {"waitingForWallpaper", "settingWallpaper", "wallpaperPending"}) {
                    try {
                        flag = screen.getClass().getDeclaredField(candidate);
                    } catch (NoSuchFieldException e) {
                        // the screen names it otherwise
                    }
                }
                // ShadowToast.reset clears toasts left by the previous screen; with the flag
                // clear, a wallpaper change from elsewhere must show no toast.
                Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
                ShadowToast.reset();
                screen.sendBroadcast(changed);
                shadowOf(screen.getMainLooper()).idle();
                assertEquals(name, 0, ShadowToast.shownToastCount());

                // With the flag set, the same broadcast shows the confirmation and clears the
                // flag, so only one toast follows each wallpaper the screen sets.
                flag.setBoolean(screen, true);
                screen.sendBroadcast(changed);
                shadowOf(screen.getMainLooper()).idle();
                assertEquals(name, "Fondo de pantalla establecido", ShadowToast.getTextOfLatestToast());
                assertFalse(name, flag.getBoolean(screen));

                // After destroy, no receiver for the wallpaper-changed action may stay registered
                // with the application.
                controller.pause().stop().destroy();
                assertTrue(name, shadowOf(screen.getApplication()).getReceiversForIntent(changed).isEmpty());
            }
        }
    }

    @Test
    public void shareOffersThePhotoThroughTheProviderThatOtherAppsRead() throws Exception {
        Gallery63670 gallery = Robolectric.buildActivity(Gallery63670.class).setup().get();
        pick(gallery, "Compartir");
        // The shared URI is the provider authority followed by the asset path unchanged, so the
        // provider maps the URI path straight back to an asset.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://samplemaker.images.para.facebook.provider.FileAssetProvider/" + PHOTO, stream.toString());

        // Reading the URI through the content resolver must yield the asset's exact bytes.
        assertArrayEquals(read(gallery.getAssets().open(PHOTO)), read(gallery.getContentResolver().openInputStream(stream)));
        // A path with no asset must throw FileNotFoundException with a message, the exception
        // openInputStream declares, instead of returning a stream.
        try {
            gallery.getContentResolver().openInputStream(Uri.parse(
                    "content://samplemaker.images.para.facebook.provider.FileAssetProvider/Gallery63670/none.jpg"));
            fail("a path with no asset opens nothing");
        } catch (FileNotFoundException expected) {
            assertNotNull(expected.getMessage());
        }
    }
}
