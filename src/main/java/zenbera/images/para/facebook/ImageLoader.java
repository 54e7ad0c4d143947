/*
 * Decodes images from the app's assets on one background thread and keeps them in an LRU cache
 * bounded by memory. One instance is shared by every caller. loadImage answers a cache hit at
 * once. On a miss it queues a decode that stores the result in the cache and then posts the
 * callback to the main looper. Decoding goes through decode, which opens the asset stream and
 * always closes it.
 */
package zenbera.images.para.facebook;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the assets. A loaded image is cached by its asset path; one that is not yet
 * cached is decoded on a background thread and handed to the callback on the main thread.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    private final AssetManager assets;
    private final Resources resources;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so decodes run one at a time in the order they were requested.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    // Sized in bytes: an eighth of the memory the VM may use.
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String path, BitmapDrawable drawable) {
                    // Measured in bytes to match the maxMemory / 8 limit: with 64 MB of VM memory
                    // the cache holds about 8 MB of bitmaps before the least recently used ones
                    // are evicted.
                    return drawable.getBitmap().getByteCount();
                }
            };

    private ImageLoader(final Context context) {
        this.assets = context.getAssets();
        this.resources = context.getResources();
    }

    public static synchronized ImageLoader getInstance(final Context context) {
        if (instance == null) {
            // The application context is kept, so the shared instance holds no activity alive.
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached image for the asset path, or null after starting to decode it; the
     * callback then gets it, unless the asset could not be decoded.
     */
    public BitmapDrawable loadImage(final String assetPath, final ImageLoadCallback callback) {
        final BitmapDrawable cached = this.cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // A second request for a path still being decoded queues another decode. Each caller's
        // callback gets its own drawable, and the later put replaces the earlier entry.
        this.decoder.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(assetPath);
                // A failed decode leaves the cache unchanged, and the callback is never called.
                if (bitmap == null) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                cache.put(assetPath, drawable);
                // Posting to the main looper lets callbacks touch views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private Bitmap decode(final String assetPath) {
        try {
            final InputStream stream = this.assets.open(assetPath);
            try {
                return ImageUtils.decodeSampledBitmap(stream);
            } finally {
                // Closed in finally, so the stream is released even when decoding throws.
                stream.close();
            }
        } catch (IOException e) {
            Log.w("ImageLoader", "Cannot read " + assetPath + ": " + e);
            return null;
        }
    }
}
