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
 * Provides an implementation of the BaseAdapter for the thumbnail & index grid view
 * <ul>
 * <li>Responsible for inflating a view for every position presented in the grid view</li>
 * <li>Sets the path for every thumbnail and loads the image through the ImageLoader</li>
 * </ul>
 */
public final class Gallery63503IndexAdapter extends BaseAdapter {
    final Gallery63503 gallery;
    private Context context; //initialized in the constructor
    String[] indexFileNames; //initialized in the constructor
    private ImageLoader imageLoader = null; //initialized in the constructor
    private final LayoutInflater inflater; //initialized in the constructor
    int indexFilesResId;
    Resources resources;

    public Gallery63503IndexAdapter(Gallery63503 gallery, Context context) {
        this.gallery = gallery;
        this.indexFilesResId = R.array.Gallery63503_photo_index_files;
        this.resources = this.gallery.getResources();
        // File names are read once here; getCount and getView rely on this snapshot, not on live
        // resources.
        this.indexFileNames = this.resources.getStringArray(this.indexFilesResId);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance(context);
    }

    /**
     * Callback function that informs the grid view/ adapter view how many items are in it
     * @return the count of thumbnail resources
     */
    public final int getCount() {
        return this.indexFileNames.length;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        // Ids are plain positions, so they are not stable if the array order changes.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {

        //<gridview> recycles view/cells that are no longer in use
        View row = convertView;

        // Negative positions yield no view; positions at or past getCount throw when indexing
        // indexFileNames.
        if (position < 0) {
            return null;
        }
        else if (row == null) {
            if (inflater != null) {
                // get row view for this position
                row = inflater.inflate(R.layout.index_grid_entry, parent, false);
            } else {
                row = null;
            }
            // A holder is only created for freshly inflated rows; a recycled row must already
            // carry one in its tag.
            if (row != null) {

                //create the ThumbnailHolder
                Gallery63503ThumbnailHolder holder = new Gallery63503ThumbnailHolder();

                holder.thumbnail = (ImageView) row.findViewById(R.id.thumbnail);
                // Thumbnails are forced square at the gallery's thumbnailSize.
                holder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(this.gallery.thumbnailSize, this.gallery.thumbnailSize));

                // attach holder to row
                row.setTag(holder);
            }
        }
        if (row != null) {
            final Gallery63503ThumbnailHolder holder = (Gallery63503ThumbnailHolder) row.getTag();
            if (holder != null && holder.thumbnail != null) {
                // Example: file a.jpg becomes Gallery63503/gallery_486319_472066_63503/a.jpg, the
                // string passed to the loader and stored as tag.
                String imageUrl = "Gallery63503/gallery_486319_472066_63503/" + this.indexFileNames[position];
                ImageViewLoadCallback loadCallback = new ImageViewLoadCallback(holder.thumbnail, imageUrl);

                //set the tag to imageUrl so the loaded image can be matched with this imageView
                holder.thumbnail.setTag(imageUrl);

                //see if the bitmap is in the cache
                BitmapDrawable cachedDrawable = this.imageLoader.loadImage(imageUrl, loadCallback);

                //set holder.thumbnail to display the thumbnail for imageUrl
                if (cachedDrawable != null) {
                    // A null result leaves the tag set, so the callback can still match this view.
                    holder.thumbnail.setImageDrawable(cachedDrawable);

                    //the image is already shown, so clear the tag
                    holder.thumbnail.setTag(null);
                } else {
                    // A recycled cell drops its old image until the callback brings this one.
                    holder.thumbnail.setImageDrawable(null);
                }
            }
        }
        return row;
    }
}
