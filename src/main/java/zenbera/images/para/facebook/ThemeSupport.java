/*
 * Holds the helpers that the screens share for their action bar and options menu. The action bar's
 * background is read from the theme in two steps. The theme's actionBarStyle attribute gives a
 * style, and that style's background attribute gives the drawable. Home navigation finds its
 * target through ParentActivityLookup.
 */
package zenbera.images.para.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

/**
 * Sets up a screen's action bar from its theme and handles the items common to the options menus.
 */
final class ThemeSupport {
    private ThemeSupport() {
    }

    /**
     * @return the theme that the manifest gives the screen, or 0 where it gives none
     */
    static int getThemeId(final Activity activity) {
        try {
            // getThemeResource falls back to the application's theme where the activity sets none,
            // so 0 means neither sets one.
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    static void setupActionBar(final ActionBar actionBar, final boolean useLogo, final boolean homeAsUp) {
        actionBar.setDisplayUseLogoEnabled(useLogo);
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    /**
     * Gives the action bar the screen's title and the look of the theme.
     */
    static void applyTheme(final Activity activity, final ActionBar actionBar, final int themeId) {
        actionBar.setTitle(activity.getTitle());
        refreshActionBar(actionBar, themeId);
    }

    /**
     * Gives the action bar the background of the theme's action bar style.
     */
    static void refreshActionBar(final ActionBar actionBar, final int themeId) {
        // A null bar or theme 0 leaves the bar as it is.
        if (actionBar == null || themeId == 0) {
            return;
        }
        // A fresh theme, so applying the style leaves the context's own theme unchanged.
        final Resources.Theme theme = actionBar.getThemedContext().getResources().newTheme();
        theme.applyStyle(themeId, true);
        final TypedArray barStyle = theme.obtainStyledAttributes(new int[] {android.R.attr.actionBarStyle});
        // 0 where the theme sets no action bar style.
        final int styleId = barStyle.getResourceId(0, 0);
        // Each TypedArray is recycled as soon as its value is read, so the platform can reuse it.
        barStyle.recycle();
        final TypedArray look = theme.obtainStyledAttributes(styleId, new int[] {android.R.attr.background});
        final Drawable background = look.getDrawable(0);
        look.recycle();
        // Without a background the bar keeps the one it has.
        if (background != null) {
            actionBar.setBackgroundDrawable(background);
        }
    }

    /**
     * Home goes up to the parent that the manifest names, or closes the screen where it names
     * none; About shows dialog 0.
     *
     * @return whether the item was handled
     */
    static boolean handleOptionsItem(final Activity activity, final MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            final String parent = ParentActivityLookup.find(activity);
            if (parent != null) {
                // CLEAR_TOP brings an existing parent forward and closes the screens above it,
                // instead of stacking a new copy.
                activity.startActivity(new Intent().setClassName(activity, parent)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
            // This screen closes whether or not a parent was found.
            activity.finish();
            return true;
        case R.id.menu_about:
            activity.showDialog(0);
            return true;
        default:
            return false;
        }
    }
}
