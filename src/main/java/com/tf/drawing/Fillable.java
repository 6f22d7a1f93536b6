/*
 * Holds shared drawing defaults as interface constants: packed colors built from AWT white and
 * black, shadow and inset offsets converted from centimetres to EMU, and four connection sites
 * paired with direction angles.
 */
package com.tf.drawing;

import com.tf.drawing.vml.ArgumentPoint;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.UnitConverter;

import java.awt.Color;

/**
 * Default colors, offsets and connection sites for shapes.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public interface Fillable {

    final static int DEFAULT_FILL_COLOR = DrawingUtil.colorToInt(Color.WHITE);

    final static int DEFAULT_LINE_COLOR = DrawingUtil.colorToInt(Color.BLACK);

    final static int FILL_COLOR = DEFAULT_FILL_COLOR;

    final static int SHADOW_COLOR = DEFAULT_FILL_COLOR;

    final static int TEXT_COLOR = DEFAULT_LINE_COLOR;

    final static int OUTLINE_COLOR = DEFAULT_FILL_COLOR;
    /**
     * The shadow offset from original shape.
     */
    final static int SHADOW_DX = (int) UnitConverter.cmToEmu(0.1);

    final static int SHADOW_DY = (int) UnitConverter.cmToEmu(0.05);

    final static int INSET_DX = (int) UnitConverter.cmToEmu(0.1);

    final static int INSET_DY = (int) UnitConverter.cmToEmu(0.05);

    final static int TEXT_INSET_DX = (int) UnitConverter.cmToEmu(0.125);

    final static int TEXT_INSET_DY = (int) UnitConverter.cmToEmu(0.125);

    /**
     * Sites sit at the midpoints of the top, left, bottom and right edges of a 0 to 21600 box,
     * since 10800 is half of that span.
     */
    static final ArgumentPoint[] CONNECTION_SITES = { new ArgumentPoint(10800, 0), new ArgumentPoint(0, 10800),
            new ArgumentPoint(10800, 21600), new ArgumentPoint(21600, 10800) };

    /**
     * Matched by index with CONNECTION_SITES, so reordering one array requires reordering the
     * other the same way.
     */
    static final int CONNECTION_ANGLES[] = new int[] { 270, 180, 90, 0 };
}
