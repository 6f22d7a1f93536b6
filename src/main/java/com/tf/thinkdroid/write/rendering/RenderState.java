package com.tf.thinkdroid.write.rendering;

/**
 * One underline decoration of a line: where it runs (pixels), how thick, its line style (the
 * Word underline kinds, 1..17) and colour, and the text effects that give it a grey copy.
 */
public final class RenderState {
    public float x;
    public float y;
    public float width;
    public float thickness;
    public int style;
    public int color;
    public boolean shadow;
    public boolean imprint;
    public boolean emboss;
    public boolean outline;
}
