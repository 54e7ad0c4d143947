/*
 * Shows the photo pager. onCreate registers a wallpaper-change receiver, attaches the pager
 * adapter and opens at the index_position extra. Taps go to onClick, which flips controlsVisible,
 * shows or hides the action bar and updates the overlay of the built fragments around the current
 * page. onWallpaperSet clears settingWallpaper. Registering in onCreate and unregistering in
 * onDestroy must stay paired.
 */
package zenbera.images.para.facebook;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Content screen of the gallery: a pager of the photos with their titles and captions, opened at
 * the photo tapped on the index screen. A tap on a photo shows or hides the overlay.
 */
public class Gallery63670_Content extends SherlockFragmentActivity implements View.OnClickListener {
    // Whether the titles, captions and action bar show
    boolean controlsVisible = true;

    // The system-UI visibility a photo takes while the overlay is hidden
    int viewerMode = View.SYSTEM_UI_FLAG_LOW_PROFILE;

    // True while a wallpaper is being set
    boolean settingWallpaper = false;

    // Used for listening to ACTION_WALLPAPER_CHANGED
    private final BroadcastReceiver wallpaperChangedReceiver = new Gallery63670ContentWallpaperReceiver(this);

    /**
     * This is kept so onClick can read the current page.
     */
    private ViewPager pager;
    /**
     * This is kept so onClick can reach the fragments already built at nearby positions.
     */
    private Gallery63670PagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_content);
        registerReceiver(wallpaperChangedReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        pagerAdapter = new Gallery63670PagerAdapter(this, getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // The current item is set after the adapter is attached so the page is there to select.
        // Without the index_position extra the pager opens at 0.
        pager.setCurrentItem(getIntent().getIntExtra("index_position", 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in onCreate, so the receiver ends with the activity.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    /**
     * Called by the wallpaper receiver: the wallpaper that was being set has been set.
     */
    void onWallpaperSet() {
        settingWallpaper = false;
    }

    /**
     * A tap on the photo: shows or hides the action bar and the overlay of the current page and
     * its neighbours; the pages built later take the flag from the adapter.
     */
    @Override
    public void onClick(View view) {
        // The flag is flipped first, so the action bar and every overlay take the new value.
        controlsVisible = !controlsVisible;
        if (controlsVisible) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
        int current = pager.getCurrentItem();
        // The loop walks from one page before to one page after the current one: 9, 10 and 11 on
        // page 10. On page 0 it also looks up -1, and a null fragment is skipped.
        for (int position = current - 1; position <= current + 1; position++) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.getFragment(position);
            if (fragment != null) {
                fragment.setOverlayVisible(controlsVisible);
            }
        }
    }
}
