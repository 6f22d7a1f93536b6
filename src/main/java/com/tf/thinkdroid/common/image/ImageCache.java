package com.tf.thinkdroid.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.tf.common.imageutil.TFPicture;

import java.io.IOException;
import java.io.InputStream;

/**
 * Drawables of document pictures, kept while they fit in the cache's byte budget (least
 * recently used go first). Bitmaps count their pixel bytes, metafiles a nominal 64 KB.
 */
public final class ImageCache extends LruCache<TFPicture, Drawable> {

    private static final int METAFILE_SIZE = 64 * 1024;

    public ImageCache(int maxBytes) {
        super(Math.max(1, maxBytes));
    }

    @Override
    protected int sizeOf(TFPicture key, Drawable value) {
        if (value instanceof BitmapDrawable && ((BitmapDrawable) value).getBitmap() != null) {
            return ((BitmapDrawable) value).getBitmap().getByteCount();
        }
        return METAFILE_SIZE;
    }

    /** The cached drawable of the picture, or null when it is not cached (or there is no picture). */
    public Drawable getResource(TFPicture picture) {
        return picture == null ? null : get(picture);
    }

    /**
     * The drawable of the picture, decoded and cached on first use: WMF (2) and EMF (7) pictures
     * as metafiles, others as bitmaps. A picture that does not decode is marked and gives null.
     */
    public Drawable getDrawable(TFPicture picture) {
        if (picture == null || picture.decodeFailed) {
            return null;
        }
        Drawable drawable = get(picture);
        if (drawable != null) {
            return drawable;
        }
        int type = picture.getType();
        if (type == 2 || type == 7) {
            drawable = new MetaFileDrawable(picture.getBinary());
        } else {
            Bitmap bitmap = null;
            InputStream in = picture.getBinary().openStream();
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing more to read
                }
            }
            if (bitmap == null) {
                picture.decodeFailed = true;
                return null;
            }
            drawable = new BitmapDrawable(null, bitmap);
        }
        put(picture, drawable);
        return drawable;
    }
}
