/*
 * Feeds a thumbnail grid from the Gallery63674 photo index array, which is read once when the
 * adapter is built. Each cell inflates index_grid_entry as a square of the gallery's thumbnailSize
 * and keeps a view holder in its tag. Thumbnails come from the shared ImageLoader. Each image view
 * is tagged with its asset path, so a late asynchronous load lands only on a cell still showing
 * that path.
 */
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

public final class Gallery63674IndexAdapter extends BaseAdapter {
    final Gallery63674 gallery;
    private Context context = null;
    private final LayoutInflater inflater;
    private ImageLoader imageLoader = null;
    String[] photoIndexFiles;
    Resources resources;
    int photoIndexResId = R.array.Gallery63674_photo_index_files;

    public Gallery63674IndexAdapter(final Gallery63674 gallery,
			final Context context) {
		super();
		this.gallery = gallery;
		resources = gallery.getResources();		
        this.photoIndexFiles = resources.getStringArray(this.photoIndexResId);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public final int getCount() {
        return this.photoIndexFiles.length;
	}

	/**
	 * Items are not exposed as objects; getItemId simply returns the position.
	 */
	@Override
	public final Object getItem(final int position) {
		return null;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
        if (position < 0)
            return null;
        
        // A new cell gets its holder once; a recycled cell reuses the holder in its tag. If the
        // inflater is null, convertView stays null and null is returned.
        if (convertView == null) {
            if (this.inflater != null) {
                convertView = this.inflater.inflate(R.layout.index_grid_entry, parent, false);
                if (convertView != null) {
                    final Gallery63674ViewHolder holder = new Gallery63674ViewHolder();
                    holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
                    holder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(this.gallery.thumbnailSize, this.gallery.thumbnailSize));
                    convertView.setTag(holder);
                }
            }
        }

        if (convertView != null) {
        	final Gallery63674ViewHolder holder = (Gallery63674ViewHolder)convertView.getTag();
            if (holder != null && holder.thumbnail != null) {
                // The path is the fixed gallery folder followed by the index entry at this
                // position, so position must be below getCount.
                final String path = "Gallery63674/gallery_486319_472066_63674/" + this.photoIndexFiles[position];
                final ImageLoadCallback callback = new ImageViewLoadCallback(holder.thumbnail, path);
                // The tag is set before the load starts, so a callback for this path finds it in
                // place.
                holder.thumbnail.setTag(path);
                final BitmapDrawable b = this.imageLoader.loadImage(path, callback);
                // A drawable returned at once is shown now, and clearing the tag makes any later
                // callback for the same path leave the view alone.
                if (b != null) {
                    holder.thumbnail.setImageDrawable(b);
                    holder.thumbnail.setTag(null);
                } else {
                    // A recycled cell drops its old image until the callback brings this one.
                    holder.thumbnail.setImageDrawable(null);
                }
            }
        }
        
        return convertView;
	}
}
