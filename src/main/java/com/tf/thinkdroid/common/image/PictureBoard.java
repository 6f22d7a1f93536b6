package com.tf.thinkdroid.common.image;

import android.graphics.drawable.Drawable;

import com.seltatec.io.RoBinary;
import com.tf.common.imageutil.ShapeFormat;

/**
 * A metafile picture (WMF/EMF) loaded from a binary, rendered to a drawable of a given size.
 */
public interface PictureBoard {
    void load(RoBinary ro, int format);

    int getWidth();

    int getHeight();

    Drawable render(int width, int height, ShapeFormat shapeFormat);

    void release();
}
