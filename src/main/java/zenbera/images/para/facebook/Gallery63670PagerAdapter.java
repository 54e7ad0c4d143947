/*
 * Feeds a view pager one PhotoViewerFragment per entry of the Gallery63670 photo file array, using
 * the parallel title and caption arrays from the content screen's resources. It keeps weak
 * references to the fragments it has placed, so getFragment can hand one back by position, or
 * null. The superclass calls getItem for a fresh page, instantiateItem whenever a page is
 * attached, and destroyItem when it is dropped.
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

public final class Gallery63670PagerAdapter extends FragmentStatePagerAdapter {
	final Gallery63670_Content content;
	// Weak references to the instantiated fragments, keyed by position.
	private Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

	public Gallery63670PagerAdapter(Gallery63670_Content theContent, FragmentManager fm) {
		super(fm);
		this.content = theContent;
	}

	public final Fragment getFragment(int key) {
		Fragment result = null;
		WeakReference<Fragment> ref = fragmentCache.get(key);
		if (ref != null) {
			result = ref.get();
		}
		return result;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		
		// The map entry stays with an emptied reference, so getFragment returns null for this
		// position until it is instantiated again.
		WeakReference<Fragment> ref = fragmentCache.get(position);
		if (ref != null) {
			ref.clear();
		}
	}

	@Override
	public final int getCount() {
		final Resources res = content.getResources();
		final String[] photoFiles = res.getStringArray(R.array.Gallery63670_photo_files);
		return photoFiles.length;
	}

	@Override
	public final Fragment getItem(int position) {
		Fragment result = null;
		
		final Resources res = content.getResources();
		if (res != null) {
			// Titles and captions are read at the same position, so each needs at least as many
			// entries as the file array.
			final String[] photoFiles = res.getStringArray(R.array.Gallery63670_photo_files);
			final String[] photoTitles = res.getStringArray(R.array.Gallery63670_photo_titles);
			final String[] photoCaptions = res.getStringArray(R.array.Gallery63670_photo_captions);

			if (photoFiles != null && photoTitles != null && photoCaptions != null) {
				// A file entry "p.jpg" gives the path
				// "Gallery63670/gallery_486319_472066_63670/p.jpg"; controlsVisible and viewerMode
				// are taken as they stand when the fragment is created.
				result = PhotoViewerFragment.newInstance("Gallery63670/gallery_486319_472066_63670/" + photoFiles[position], photoTitles[position],
						photoCaptions[position], content.controlsVisible, content.viewerMode);
			}
		}

		return result;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// A fragment restored from saved state comes back here without getItem running, so the
		// cache is filled here instead.
		Object result = super.instantiateItem(container, position);
		if (result != null) {
			PhotoViewerFragment f = (PhotoViewerFragment) result;
			WeakReference<Fragment> ref = fragmentCache.get(position);
			if (ref != null) {
				ref.clear();
			}

			fragmentCache.put(position, new WeakReference<Fragment>(f));
		}

		return result;
	}
}
