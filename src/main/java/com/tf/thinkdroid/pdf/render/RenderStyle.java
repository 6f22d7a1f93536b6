package com.tf.thinkdroid.pdf.render;

import java.util.Vector;

/*
 * Optional styling attributes of a RenderObject
 */
public final class RenderStyle {
/*----------------------------------------- Members ----------------------------------------------*/
    public char flags; // Styling information
    public int layer; // Layer in which it appears
    protected char alpha; // Transparency
    public char blendMode; // Blending mode
    public float[] dashArray;
    public float dashPhase;
    protected Vector children; // For grouping
    public PageSize dimensions; // Optional specified dimensions for the object
    public int fontSize; // Text: font size in device units
    public int rotation; // Text: baseline angle in degrees

    /**
     * Fixed at construction.
     */
    final RenderObject owner; // RenderObject which it is styling

/*---------------------------------------------------------------------------------------------*/

    public RenderStyle(RenderObject owner) {
        this.owner = owner;
        blendMode = 0;
        // An alpha of 255 and blend mode 0 keep applyStyle from setting alpha or a transfer mode.
        alpha = 255;
    }
}
