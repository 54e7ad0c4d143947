/*
 * Supplies photo viewer pages for Gallery63674_Content from parallel resource arrays of file
 * names, titles and captions, all indexed by page position. It also keeps a weak reference to each
 * instantiated fragment by position, so the activity can reach live pages through
 * getCachedFragment without keeping them alive.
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

public final class Gallery63674PagerAdapter extends FragmentStatePagerAdapter {
    final Gallery63674_Content content;
    private Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

    public Gallery63674PagerAdapter(final Gallery63674_Content content, final FragmentManager fm) {
        super(fm);
        this.content = content;
    }

    /**
     * Returns null when the position was never instantiated, was destroyed, or its fragment has
     * been collected.
     */
    public final Fragment getCachedFragment(final int pos) {
        WeakReference<Fragment> weakRef = this.fragmentCache.get(pos);
        return weakRef != null ? weakRef.get() : null;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int pos, final Object object) {
        super.destroyItem(container, pos, object);
        // The map entry stays, but its reference is cleared, so getCachedFragment then reports
        // null for this position.
        WeakReference<Fragment> weakRef = this.fragmentCache.get(pos);
        if (weakRef != null) {
            weakRef.clear();
        }
    }

    @Override
    public final int getCount() {
        // The page count is the file array length, read again from resources on every call.
        return this.content.getResources().getStringArray(R.array.Gallery63674_photo_files).length;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = null;
        final Resources resources = this.content.getResources();
        if (resources != null) {
            final String[] fileNames = resources.getStringArray(R.array.Gallery63674_photo_files);
            final String[] titles = resources.getStringArray(R.array.Gallery63674_photo_titles);
            final String[] captions = resources.getStringArray(R.array.Gallery63674_photo_captions);
            // The titles and captions arrays must be at least as long as the file array, or
            // indexing by position throws.
            if (fileNames != null && titles != null && captions != null) {
                final String imagePath = "Gallery63674/gallery_486319_472066_63674/" + fileNames[position];
                // Each new page takes the activity's overlay visibility and mode as they are at
                // creation time.
                fragment = PhotoViewerFragment.newInstance(imagePath, titles[position], captions[position],
                		this.content.overlayVisible, this.content.overlayMode);
            }
        }
        return fragment;
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int pos) {
        Object object = super.instantiateItem(container, pos);
        if (object != null) {
            // The object is cast to PhotoViewerFragment, so any other fragment type would throw
            // here.
            final PhotoViewerFragment fragment = (PhotoViewerFragment) object;
            WeakReference<Fragment> weakRef = this.fragmentCache.get(pos);
            if (weakRef != null)
                weakRef.clear();
            this.fragmentCache.put(pos, new WeakReference<Fragment>(fragment));
        }
        return object;
    }
}
