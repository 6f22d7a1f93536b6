/*
 * Decodes an image file at a reduced size in two passes. A bounds-only decode reads the original
 * dimensions, and ThumbnailUtils.calculateInSampleSize turns them and the requested width into a
 * sample size. A second decode then loads the pixels at that size. Returns null when the file has
 * no readable dimensions, the decode fails, or memory runs out.
 */
package com.tf.thinkdroid.drive.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.common.util.ThumbnailUtils;

/**
 * Get bitmap by sampling size with only smaller than requested bitmap    
 *
 */
public class BitmapSampler {
    private static final String LOG_TAG = BitmapSampler.class.getSimpleName();
    
    /**
     * Get bitmap by sampling size with only smaller than requested bitmap
     * 
     * @param fileName
     * @param width
     * @return
     */
    public static Bitmap decodeSampledBitmap(String fileName, int width) {
        Bitmap result = null;
        
        // Get sample size by option's outWidth and outHeight
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: decodeFile fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        options.inScaled = true;
        options.inDither = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(fileName, options);
        
        // Non-positive dimensions mean the file could not be read as an image, so the method
        // returns null.
        if (options.outWidth > 0 && options.outHeight > 0) {
            int inSampleSize = ThumbnailUtils.calculateInSampleSize(options, width);
            
            DriveUtils.log(LOG_TAG, "[getSamplingBitmap] orgWidth : " + options.outWidth + ", orgHeight : " + options.outHeight + ", reqWidth : " + width);
            DriveUtils.log(LOG_TAG, "[getSamplingBitmap] inSampleSize : " + inSampleSize);
            
            // Get sampled bitmap
            options.inSampleSize = inSampleSize;
            // Must be reset, or the second decode would again return no bitmap.
            options.inJustDecodeBounds = false;
            
            try {
                result = BitmapFactory.decodeFile(fileName, options);
                
                if (DebugLog.isDebugEnabled()) {
                    if (result != null) {
                        DriveUtils.log(LOG_TAG, "[getSamplingBitmap] result width : " + result.getWidth() + " , height : " + result.getHeight());
                    }
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            }
        }
        
        return result;
    }

}
