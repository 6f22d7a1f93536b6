package com.tf.write.filter.docx.drawingml.model;

/**
 * enum type of the side of the drawing on which text can appear
 * <p>The side of the drawing on which text can be positioned.
 * One of the following supported text wrap modes are always present.
 * </p>
 * <ul>
 * <li><code>bothSides</code> Text can appear on either side of the object.</li>
 * <li><code>left</code> Text shall be positioned to the left of the object.</li>
 * <li><code>right</code> Text shall be positioned to the right of the object.</li>
 * <li><code>largest</code> Text can only appear on the side with the most room available.</li>
 * </ul>
 */
public enum DrawingMLSTWrapText{
    /**
     * Names are the exact tokens above. bothSides keeps its camel case because Enum.valueOf
     * compares case-sensitively.
     */
    bothSides,
    left,
    right,
    largest;
}
