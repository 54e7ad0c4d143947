package zenbera.images.para.facebook;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Adapter that shows the index thumbnails of the gallery in a grid.
 */
public final class Gallery63542GridAdapter extends BaseAdapter {
	private ImageLoader imageLoader = null;
	private final LayoutInflater inflater;
	private Context context;
	final Gallery63542 gallery;
	/**
	 * Thumbnail names come from this array, and its length is the grid's item count.
	 */
	int indexFilesResId = R.array.Gallery63542_photo_index_files;
	String[] indexFiles;
	Resources resources;

	public Gallery63542GridAdapter(Gallery63542 theGallery, Context theContext) {
		super();
		gallery = theGallery;
		context = theContext;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance(context);
		
		// Resources are read only once, at construction, so later changes to the array are not
		// seen by this adapter.
		if (resources == null) {
			resources = gallery.getResources();
		}
		indexFiles = resources.getStringArray(indexFilesResId);
	}
	
	@Override
	public final int getCount() {
		return indexFiles.length;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		// The id is the position itself, so ids only stay stable while indexFiles keeps its order.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		View assignedView = null;
		
		// A negative position gets no view, and null is returned.
		if (position >= 0) {
			/* if conv view is null then we have to make one */
			if (convertView == null) {
				if (inflater != null) {
					assignedView = inflater.inflate(R.layout.index_grid_entry, parent, false);
					if (assignedView != null) {
						Gallery63542ViewHolder vh = new Gallery63542ViewHolder();
						vh.thumbnail = (ImageView) assignedView.findViewById(R.id.thumbnail);
						// The cell is square, galleryItemSize on each side; recycled cells keep
						// the size they were given when first inflated.
						vh.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(gallery.galleryItemSize, gallery.galleryItemSize));
						assignedView.setTag(vh); /* set the viewholder as the tag of this new view */
					}
				}
				
			} else {
				/* reuse the recycled view */
				assignedView = convertView;
			}
			
			if (assignedView != null) {
				// A recycled convertView must carry the Gallery63542ViewHolder tag set above, or
				// this cast fails.
				final Gallery63542ViewHolder vh = (Gallery63542ViewHolder) assignedView.getTag(); /* get the viewholder from the tag */
				
				if (vh != null) {
					if (vh.thumbnail != null) {
						// Load the thumbnail
						final String url = "Gallery63542/gallery_486319_472066_63542/" + indexFiles[position];
						final ImageViewLoadCallback callback = new ImageViewLoadCallback(vh.thumbnail, url);
						// The url tag marks which image this view is waiting for; a recycled cell
						// has its old url replaced here.
						vh.thumbnail.setTag(url);
						final BitmapDrawable cachedDrawable = imageLoader.loadImage(url, callback);
						// Check if the thumbnail was already loaded
						if (cachedDrawable != null) {
							vh.thumbnail.setImageDrawable(cachedDrawable);
							// The image arrived immediately, so the view is no longer marked as
							// waiting.
							vh.thumbnail.setTag(null);
						} else {
							// A recycled cell drops its old image until the callback brings this one.
							vh.thumbnail.setImageDrawable(null);
						}
					}
				}
			}
		}
			
		return assignedView;
	}
}
