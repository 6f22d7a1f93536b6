package com.tf.common.imageutil.reader;

import com.seltatec.io.RoBinary;
import com.tf.common.imageutil.ShapeFormat;

/**
 * Draws the picture held in a binary of a given format code.
 */
public abstract class BaseImageReader {
    protected final RoBinary binary;
    protected final int formatType;

    protected BaseImageReader(RoBinary binary, int formatType) {
        this.binary = binary;
        this.formatType = formatType;
    }

    /** The picture rendered for a view of the given size, cropped and scaled as shapeFormat says. */
    public abstract Object draw(int viewW, int viewH, ShapeFormat shapeFormat);

    public abstract void dispose();

    public abstract int getWidth();

    public abstract int getHeight();
}
