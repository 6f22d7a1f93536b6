package com.tf.show.doc.table.style;

import com.tf.drawing.ColorSchemeKey;

import java.io.Serializable;

/** A stop of a gradient fill: its position and its scheme colour with shade and saturation. */
public class GradientStop implements Serializable {
    private static final long serialVersionUID = 1L;

    public Double pos;
    public ColorSchemeKey key;
    public Float shade;
    public Float satMod;
}
