/*
 * Wraps a pixel buffer that LineStyleRenderer draws line fill patterns into. The constructor asks
 * the subclass for an 8 by 8 buffer and then for a wrapped form of it, kept in bufferCopy. Width
 * and height are always measured from the current buffer.
 */
package com.tf.cvchart.view.abs;

public abstract class PatternCanvas {

    Object buffer;
    public Object bufferCopy;

    public PatternCanvas() {
        buffer = createBuffer(8, 8);
        bufferCopy = wrapBuffer(buffer);
    }

    protected abstract Object createBuffer(int width, int height);

    public abstract void fill(int i);
    public abstract void setPixel(int x, int y);
    public abstract void setSize(int size);
    public final int getWidth() {
        return measureWidth(buffer);
    }
    protected abstract int measureWidth(Object buffer);

    public final int getHeight() {
        return measureHeight(buffer);
    }
    protected abstract int measureHeight(Object buffer);

    protected abstract Object wrapBuffer(Object buffer);
}
