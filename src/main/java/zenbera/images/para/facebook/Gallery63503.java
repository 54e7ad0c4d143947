/*
 * Builds the thumbnail index screen. onCreate loads the layout, registers a receiver for
 * wallpaper-change broadcasts, works out the column count and tile size from the display, and
 * gives the grid an adapter and an item click listener. thumbnailSize is set there, and
 * waitingForWallpaper is cleared by onWallpaperSet. onDestroy unregisters the receiver instance
 * that onCreate registered.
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
public class Gallery63503 extends SherlockActivity {
    // True while a wallpaper is being set
    boolean waitingForWallpaper = false;

    // Used for listening to ACTION_WALLPAPER_CHANGED
    private final BroadcastReceiver wallpaperChangedReceiver = new Gallery63503WallpaperReceiver(this);

    /**
     * The calculated size of the thumbnail tiles, in pixels
     */
    int thumbnailSize = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_index_gallery63503);
        // The registration is paired with unregisterReceiver in onDestroy, which uses the same
        // final instance.
        registerReceiver(wallpaperChangedReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        GridView gridview = (GridView) findViewById(R.id.gridview);
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        // A third of the shorter side, then as many columns as fit across, rounded up, and the
        // tile the width divided by the columns, less 4 pixels.
        thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
        int numGridColumns = display.getWidth() / thumbnailSize;
        // The column count is rounded up when the width leaves a remainder. For 1280x720 the tile
        // is 240, 1280/240 = 5, and 5 < 5.33 gives 6 columns. For 720x1280, 720/240 is exactly 3,
        // so it stays 3.
        if (numGridColumns < ((double) display.getWidth()) / thumbnailSize) {
            numGridColumns++;
        }
        // The tile is recalculated so the chosen columns span the width: 1280/6 - 4 = 209, or
        // 720/3 - 4 = 236.
        thumbnailSize = display.getWidth() / numGridColumns - 4;

        gridview.setNumColumns(numGridColumns);
        // Both the adapter and the click listener are handed this activity.
        gridview.setAdapter(new Gallery63503IndexAdapter(this, this));
        gridview.setOnItemClickListener(new Gallery63503ItemClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This removes the receiver registered in onCreate.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    /**
     * Called by the wallpaper receiver: the wallpaper that was being set has been set.
     */
    void onWallpaperSet() {
        waitingForWallpaper = false;
    }
}
