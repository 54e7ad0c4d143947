/*
 * Builds one photo page from values kept in its arguments bundle: the asset path, title, caption,
 * overlay flag and system-UI mode. newInstance fills the bundle. onCreateView inflates the page,
 * asks the shared ImageLoader for the photo and applies the overlay flag. setOverlayVisible also
 * writes the flag back into the bundle, so a view rebuilt later takes the latest value.
 */
package zenbera.images.para.facebook;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One page of a content screen: the zoomable photo, and over it its title and caption. A tap on
 * the photo goes to the content screen, which shows or hides the overlay.
 */
public final class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String OVERLAY_VISIBLE = "overlay_visible";
    private static final String MODE = "mode";

    private ImageViewTouch photo;
    private View overlay;

    /**
     * @param mode the system-UI visibility the photo takes while the overlay is hidden
     */
    public static PhotoViewerFragment newInstance(final String assetPath, final String title, final String caption,
            final boolean overlayVisible, final int mode) {
        final Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(OVERLAY_VISIBLE, overlayVisible);
        args.putInt(MODE, mode);
        // The values go in the arguments rather than in fields because the fragment manager keeps
        // arguments when it recreates the fragment.
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final View view = inflater.inflate(R.layout.photo_viewer, container, false);
        this.photo = (ImageViewTouch) view.findViewById(R.id.photo);
        this.overlay = view.findViewById(R.id.overlay);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(CAPTION));
        // The hosting activity must implement View.OnClickListener, or this cast throws.
        this.photo.setOnClickListener((View.OnClickListener) getActivity());

        final String assetPath = args.getString(ASSET_PATH);
        // The tag lets the load callback match the photo with this view.
        this.photo.setTag(assetPath);
        final BitmapDrawable cached = ImageLoader.getInstance(getActivity())
                .loadImage(assetPath, new ImageViewLoadCallback(this.photo, assetPath));
        // A hit returns at once and loadImage never calls the callback, so the tag is cleared
        // here. A miss returns null and leaves the tag for the callback.
        if (cached != null) {
            this.photo.setImageDrawable(cached);
            this.photo.setTag(null);
        }
        // Applied last because it only updates the views once overlay and photo are set.
        setOverlayVisible(args.getBoolean(OVERLAY_VISIBLE));
        return view;
    }

    /**
     * Shows or hides the title and caption; while they are hidden, the photo takes the mode.
     */
    public void setOverlayVisible(final boolean visible) {
        getArguments().putBoolean(OVERLAY_VISIBLE, visible);
        // Before onCreateView the flag is only stored.
        if (this.overlay != null) {
            this.overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
            // Visible uses 0, which sets no system-UI flags; hidden uses the stored mode.
            this.photo.setSystemUiVisibility(visible ? 0 : getArguments().getInt(MODE));
        }
    }
}
