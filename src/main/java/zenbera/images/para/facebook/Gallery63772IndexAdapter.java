/*
 * Backs the Gallery63772 thumbnail grid with the photo index array, which is loaded once in the
 * constructor. Cells inflate index_grid_entry at the gallery's square thumbnailSize and keep a
 * view holder as their tag. Images come from the shared ImageLoader. Each thumbnail is tagged with
 * its asset path, so only a cell still showing that path accepts an asynchronous result.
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

public final class Gallery63772IndexAdapter extends BaseAdapter {
    final Gallery63772 gallery;
    private Context context = null;
    private final LayoutInflater inflater;
    private ImageLoader imageLoader = null;
    String[] photoIndexFiles;
    Resources resources;
    int photoIndexResId = R.array.Gallery63772_photo_index_files;

    public Gallery63772IndexAdapter(final Gallery63772 gallery, final Context context) {
    	super();
    	this.gallery = gallery;
    	this.resources = gallery.getResources();
        this.photoIndexFiles = this.resources.getStringArray(this.photoIndexResId);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    public final int getCount() {
    	return this.photoIndexFiles.length;
    }

    /**
     * There are no item objects; callers go by position, which is also the item id.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position < 0)
            return null;
        // Only fresh cells build a holder; recycled cells reuse the one already in their tag. A
        // null inflater leaves convertView null, and null is returned.
        if (convertView == null) {
            if (this.inflater != null) {
                convertView = this.inflater.inflate(R.layout.index_grid_entry, parent, false);
                if (convertView != null) {
                    final Gallery63772ViewHolder holder = new Gallery63772ViewHolder();
                    holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
                    holder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
                    		this.gallery.thumbnailSize, this.gallery.thumbnailSize));
                    convertView.setTag(holder);
                }
            }
        }
        if (convertView != null) {
        	final Gallery63772ViewHolder holder = (Gallery63772ViewHolder)convertView.getTag();
            if (holder != null && holder.thumbnail != null) {
                // The path joins the fixed gallery folder and the index entry at this position, so
                // position must be below getCount.
                final String path = "Gallery63772/gallery_486319_472066_63772/"
                		+ this.photoIndexFiles[position];
                final ImageLoadCallback callback = new ImageViewLoadCallback(holder.thumbnail, path);
                // The tag goes on before the load, so a callback for this path can match it.
                holder.thumbnail.setTag(path);
                final BitmapDrawable b = this.imageLoader.loadImage(path, callback);
                // An immediately returned drawable is shown at once, and the cleared tag stops a
                // later callback for the same path from applying again.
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
