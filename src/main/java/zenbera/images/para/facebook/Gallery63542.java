/*
 * Builds the thumbnail index screen. onCreate loads the layout, registers a wallpaper-change
 * receiver and sizes the grid from the display. It then gives the grid an adapter and a click
 * listener, each passed this activity. galleryItemSize holds the computed tile, and onWallpaperSet
 * clears settingWallpaper. The same receiver instance is registered in onCreate and unregistered
 * in onDestroy.
 */
package zenbera.images.para.facebook;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Index screen of the gallery: a grid of the thumbnails; a tap opens the photo.
 */
public class Gallery63542 extends SherlockActivity {
    // True while a wallpaper is being set
    boolean settingWallpaper = false;

    // Used for listening to ACTION_WALLPAPER_CHANGED
    private final BroadcastReceiver wallpaperChangedReceiver = new Gallery63542WallpaperReceiver(this);

    /**
     * The calculated size of the thumbnail tiles, in pixels
     */
    int galleryItemSize = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_index_gallery63542);
        // The registration is paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperChangedReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        GridView gridview = (GridView) findViewById(R.id.gridview);
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        // A third of the shorter side, then as many columns as fit across, rounded up, and the
        // tile the width divided by the columns, less 4 pixels.
        galleryItemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
        int numGridColumns = display.getWidth() / galleryItemSize;
        // This rounds up a partial column. With 1280x720 the tile is 240 and 1280/240 = 5, which
        // is less than 5.33, so it becomes 6. With 720x1280 it is exactly 3 and stays 3.
        if (numGridColumns < ((double) display.getWidth()) / galleryItemSize) {
            numGridColumns++;
        }
        // The tile is recomputed so the columns cover the width: 1280/6 - 4 = 209, or 720/3 - 4 =
        // 236.
        galleryItemSize = display.getWidth() / numGridColumns - 4;

        gridview.setNumColumns(numGridColumns);
        gridview.setAdapter(new Gallery63542GridAdapter(this, this));
        // The listener and the adapter both take this activity.
        gridview.setOnItemClickListener(new Gallery63542ItemClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This removes the receiver that onCreate registered.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    /**
     * Called by the wallpaper receiver: the wallpaper that was being set has been set.
     */
    void onWallpaperSet() {
        settingWallpaper = false;
    }
}
