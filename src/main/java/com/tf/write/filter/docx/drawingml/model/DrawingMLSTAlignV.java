package com.tf.write.filter.docx.drawingml.model;

/**
 * enum type of vertical position relative.
 * <p>The position alignment to be used to position the drawing vertically relative to the relFromV attribute below,
 * specified using one of the following:
 * </p>
 * <ul>
 * <li>top: Align this drawing against the top edge of the relFromV element.</li>
 * <li>bottom: Align this drawing against the bottom edge of the relFromV element.</li>
 * <li>center: Align this drawing against the center of the relFromV element.</li>
 * <li>inside: Align this drawing as the far edge of the relFromV element when locating on an even page;
 * Align this drawing as the near edge of the relFromV element when locating on an odd page.</li>
 * <li>outside: Align this drawing as the far edge of the relFromV element when locating on an odd page;
 * Align this drawing as the near edge of the relFromV element when locating on an even page.</li>
 * </ul>
 */
public enum DrawingMLSTAlignV{
    /**
     * Names are the exact tokens listed above, and Enum.valueOf is case-sensitive. center, inside
     * and outside share their spelling with DrawingMLSTAlignH but are a separate type.
     */
    top,
    bottom,
    center,
    inside,
    outside;
}
