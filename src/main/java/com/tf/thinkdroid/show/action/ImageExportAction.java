/*
 * Turns a bitmap from a subclass into a PNG share intent. createIntent asks createBitmap for the
 * image and writes it to a file named after the current time, under the cache path derived from
 * the activity's intent data. It then wraps that file in an image/png share intent. The finally
 * block recycles the bitmap on every exit, and any exception caught on the way yields a null
 * intent.
 */
package com.tf.thinkdroid.show.action;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tf.base.TFLog;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.show.ShowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class ImageExportAction extends ShowAction {
    public ImageExportAction(ShowActivity app, int stringId) {
        super(app, stringId);
    }
    
    /**
     * Subclasses build the image here. createIntent recycles it once written, so the bitmap cannot
     * be drawn or reused afterwards.
     */
    protected abstract Bitmap createBitmap(ShowActivity app);
    
    /**
     * Writes the bitmap as PNG next to the cached document and returns a share intent for it.
     */
    @Override
    protected final Intent createIntent() {
        Intent intent = null;
        Bitmap brn = null;
        File outFile = null;
        FileOutputStream fos = null;
        
        ShowActivity app = getActivity();
        Intent i = app.getIntent();
        
        brn = createBitmap(app);

        try {
            String path = FileUtils.getCachePathForUri(app.getContentResolver(), i.getData());
            long currentTime = System.currentTimeMillis();
            outFile = new File(path + "image_" + currentTime + ".png");
        
            if (!outFile.exists()) {
                // The cache directory is created first because createNewFile cannot create a file
                // whose parent directory is missing.
                FileUtils.makeDirs(path);
                
                if (!outFile.createNewFile()) {
                    if (brn != null) {
                        brn.recycle();
                    }
                    
                    return null;
                }
            }

            fos = new FileOutputStream(outFile);
            // PNG is lossless, so the quality of 100 has no effect. If createBitmap returned null,
            // the NullPointerException catch below turns this into a null intent.
            brn.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            TFLog.d(TFLog.Category.SHOW, e.getMessage());
            return null;
        } catch (IOException e) {
            TFLog.d(TFLog.Category.SHOW, e.getMessage());
            return null;
        } catch (NullPointerException e) {
            TFLog.d(TFLog.Category.SHOW, e.getMessage());
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    TFLog.d(TFLog.Category.SHOW, e.getMessage());
                }
            }
            
            // Runs on success too: by the time the share intent is built, the PNG file already
            // holds the pixels, so the bitmap is no longer needed.
            if (brn != null) {
                brn.recycle();
            }
        }

        Uri uri = Uri.fromFile(outFile);
        intent = IntentUtils.createShareTextIntent(app, "image/png", null, uri);
        
        return intent;
    }
}
