package com.brivivel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Utility methods for scaling down the large images for display.
 */
public class ImageScalingUtils {

    /**
     * An enum to specify whether to scale the image to fit or crop in the target ImageView.
     */
    public enum ScalingLogic {
        CROP,

        FIT;
    }

    /**
     * Calculates a power-of-two sample size so that the decoded image stays
     * larger than the destination area.
     *
     * @param srcWidth Width of the source image
     * @param srcHeight Height of the source image
     * @param dstWidth Width of destination area
     * @param dstHeight Height of destination area
     * @return Sample size for {@link BitmapFactory.Options#inSampleSize}
     */
    public static int calculateInSampleSize(
            int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        int inSampleSize = 1;

        // The sample size stays 1 when the source already fits within both destination sides.
        if (srcHeight > dstHeight || srcWidth > dstWidth) {
            final int halfHeight = srcHeight / 2;
            final int halfWidth = srcWidth / 2;
            // Doubles while both halved sides still exceed the destination, so the decoded image
            // is never smaller than it. Example: 4000x3000 into 1000x750 gives halves of
            // 2000x1500, which step to 2 and stop because 2000/2 is not above 1000; the decode is
            // 2000x1500.
            while (halfHeight / inSampleSize > dstHeight && halfWidth / inSampleSize > dstWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Decodes a drawable resource, sampled down to fit the requested size.
     * @param context
     * @param id
     * @param maxWidth
     * @param maxHeight
     * @return bitmap image, or null on failure
     */
    public static Bitmap decodeSampledBitmapFromResource(Context context,
                                                         Integer id, int maxWidth, int maxHeight) {
        Bitmap imageBitmap = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), id, options);
            options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
            // This must be reset, or the second decode would again return no bitmap.
            options.inJustDecodeBounds = false;
            imageBitmap = BitmapFactory.decodeResource(context.getResources(), id, options);
        }catch(OutOfMemoryError e){
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
        return imageBitmap;
    }
}
