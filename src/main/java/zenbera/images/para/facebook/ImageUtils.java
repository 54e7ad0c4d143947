/*
 * Decodes an image stream in two passes. The first reads only the bounds; the second decodes with
 * a power-of-two sample size chosen so that the result fits the limits.
 */
package zenbera.images.para.facebook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {

	/**
	 * These are device texture limits; zero or negative means unknown, and 1024 is used instead.
	 */
	static int maxTextureWidth, maxTextureHeight;
	
	static int computeSampleSize(final BitmapFactory.Options options, final int maxWidth, final int maxHeight) {
        final int height = options.outHeight, width = options.outWidth;
        int inSampleSize = 1;
        int requestedMaxWidth = ImageUtils.maxTextureWidth > 0 ? ImageUtils.maxTextureWidth : 1024;
        int requestedMaxHeight = ImageUtils.maxTextureHeight > 0 ? ImageUtils.maxTextureHeight : 1024;
        
        // the texture limit only applies when it is smaller than the requested size
        if (1024 <= requestedMaxWidth) {
        	requestedMaxWidth = maxWidth;
        }
        if (1024 <= requestedMaxHeight) {
        	requestedMaxHeight = maxHeight;
        }
        
		// The sample size doubles until both sides fit. For a 3000x2000 image against 1024x1024,
		// widths of 3000 and 1500 are too wide and 750x500 fits, so the result is 4. An image
		// already within the limits gives 1.
		while (height / inSampleSize > requestedMaxHeight || width / inSampleSize > requestedMaxWidth) {
			inSampleSize *= 2;
		}
        
        return inSampleSize;
	}
	
	public static Bitmap decodeSampledBitmap(final InputStream imageStream) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(imageStream, null, options);
		options.inSampleSize = computeSampleSize(options, 1024, 1024);
		options.inJustDecodeBounds = false;
		// The second pass needs the stream back at its start; a failed reset is only logged, and
		// decoding still goes ahead.
		try {
			imageStream.reset();
		} catch (IOException ioex) {
			Log.w("ImageUtils", "Attempt to reset image stream failed: " + ioex);
		}
		return BitmapFactory.decodeStream(imageStream, null, options);
	}

}
