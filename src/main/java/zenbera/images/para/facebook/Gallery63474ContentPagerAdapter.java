/*
 * Feeds a fragment state pager one PhotoViewerFragment per entry of the gallery's photo file
 * array. Each fragment is built from the file name, title and caption at that position, plus the
 * content screen's visible flag and viewer option. The base class calls getItem when it needs a
 * new fragment, and instantiateItem hands back the live one. instantiateItem then records that
 * fragment in a map of weak references keyed by position, and destroyItem clears the reference.
 * Through getCachedFragment, the content screen can reach the fragment attached at a position
 * without keeping it alive.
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

/**
 * Provides an implementation of the FragmentStatePagerAdapter for Gallery63474_Content
 */
public final class Gallery63474ContentPagerAdapter extends FragmentStatePagerAdapter {
    final Gallery63474_Content content;
    /**
     * Weak references let the fragment manager free a page while its map entry stays behind;
     * entries are replaced by put and never removed.
     */
    private Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

    public Gallery63474ContentPagerAdapter(Gallery63474_Content content, FragmentManager fm) {
        super(fm);
        this.content = content;
    }

    public final Fragment getCachedFragment(int position) {
        WeakReference<Fragment> weakReference = this.fragmentCache.get(position);
        // Returns null both when no fragment was instantiated at this position and when its
        // reference was cleared or collected.
        return (weakReference != null) ? weakReference.get() : null;
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        WeakReference<Fragment> weakReference = this.fragmentCache.get(position);
        if (weakReference != null) {
            weakReference.clear();
        }
    }

    public final int getCount() {
        Resources resources = this.content.getResources();
        // The count follows the file-name array only; getItem indexes the title and caption arrays
        // by the same position, so they need at least this many entries.
        return resources.getStringArray(R.array.Gallery63474_photo_files).length;
    }

    /**
     * Implementation of this method in conjunction with instantiateItem method
     * provides fragments/views for every position
     * @return PhotoViewerFragment
     */
    public final Fragment getItem(int pos) {

        Resources resources = this.content.getResources();
        PhotoViewerFragment v = null;

        if (resources != null) {
            String[] photoFileNames = resources.getStringArray(R.array.Gallery63474_photo_files);
            String[] photoFileTitles = resources.getStringArray(R.array.Gallery63474_photo_titles);
            String[] photoFileCaptions = resources.getStringArray(R.array.Gallery63474_photo_captions);

            if (photoFileNames != null && photoFileTitles != null && photoFileCaptions != null) {
                v = PhotoViewerFragment.newInstance("Gallery63474/gallery_486319_472066_63474/" + photoFileNames[pos],
                        photoFileTitles[pos],
                        photoFileCaptions[pos],
                        this.content.visible,
                        this.content.viewerOption);

            }
        }
        return v;
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        Object itemObject = super.instantiateItem(container, position);
        if (itemObject != null) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) itemObject;
            WeakReference<Fragment> weakReference = this.fragmentCache.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
            this.fragmentCache.put(position, new WeakReference<Fragment>(fragment));
        }
        return itemObject;
    }
}
