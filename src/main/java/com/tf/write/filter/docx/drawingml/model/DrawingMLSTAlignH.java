package com.tf.write.filter.docx.drawingml.model;

/**
 * enum type of horizontal position relative.
 * <p>The position alignment to be used to position the drawing horizontally relative to the relFromH attribute below,
 * specified using one of the following:
 * </p>
 * <ul>
 * <li>left: Align this drawing as the left of the relFromH element.</li>
 * <li>right: Align this drawing as the right of the relFromH element.</li>
 * <li>center: Align this drawing as the center  of the relFromH element.</li>
 * <li>inside: Align this drawing as the far edge of the relFromH element when locating on an even page;
 * Align this drawing as the near edge of the relFromH element when locating on an odd page.</li>
 * <li>outside: Align this drawing as the far edge of the relFromH element when locating on an odd page;
 * Align this drawing as the near edge of the relFromH element when locating on an even page.</li>
 * </ul>
 */
public enum DrawingMLSTAlignH{
    /**
     * Constant names are the exact lowercase tokens listed above. Enum.valueOf matches only the
     * exact spelling, so renaming a constant changes which strings it accepts.
     */
    left,
    right,
    center,
    inside,
    outside;
}
