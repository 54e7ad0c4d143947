/*
 * Builds photo viewer pages for Gallery63772_Content from parallel resource arrays of file names,
 * titles and captions, all indexed by page position. Alongside the FragmentStatePagerAdapter
 * lifecycle, it records a weak reference per position to each instantiated fragment, so the
 * activity can reach live pages through getCachedFragment without keeping them alive.
 */
package zenbera.images.para.facebook;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class Gallery63772PagerAdapter extends FragmentStatePagerAdapter {
    final Gallery63772_Content content;
    private Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

    public Gallery63772PagerAdapter(final Gallery63772_Content content, final FragmentManager fm) {
        super(fm);
        this.content = content;
    }

    /**
     * Null means the position was never instantiated, has been destroyed, or its fragment was
     * collected.
     */
    public final Fragment getCachedFragment(final int pos) {
        WeakReference<Fragment> weakRef = this.fragmentCache.get(pos);
        return weakRef != null ? weakRef.get() : null;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int pos, final Object object) {
        super.destroyItem(container, pos, object);
        // Only the reference is cleared and the map entry is kept, so later lookups for this
        // position return null.
        WeakReference<Fragment> weakRef = this.fragmentCache.get(pos);
        if (weakRef != null) {
            weakRef.clear();
        }
    }

    @Override
    public final int getCount() {
        // The count comes from the file array length, fetched from resources on each call.
        return this.content.getResources().getStringArray(R.array.Gallery63772_photo_files).length;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = null;
        final Resources resources = this.content.getResources();
        if (resources != null) {
            final String[] fileNames = resources.getStringArray(R.array.Gallery63772_photo_files);
            final String[] titles = resources.getStringArray(R.array.Gallery63772_photo_titles);
            final String[] captions = resources.getStringArray(R.array.Gallery63772_photo_captions);
            // The titles and captions arrays need at least as many entries as the file array, or
            // indexing by position throws.
            if (fileNames != null && titles != null && captions != null) {
                final String imagePath = "Gallery63772/gallery_486319_472066_63772/" + fileNames[position];
                // A new page copies the activity's current overlay visibility and mode.
                fragment = PhotoViewerFragment.newInstance(imagePath, titles[position], captions[position],
                		this.content.overlayVisible, this.content.overlayMode);
            }
        }
        return fragment;
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int pos) {
        Object obj = super.instantiateItem(container, pos);
        if (obj != null) {
            // Whatever the superclass returns is cast to PhotoViewerFragment, so any other
            // fragment type would throw.
            final PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
            WeakReference<Fragment> weakRef = this.fragmentCache.get(pos);
            if (weakRef != null)
                weakRef.clear();
            this.fragmentCache.put(pos, new WeakReference<Fragment>(fragment));
        }
        return obj;
    }
}
