package com.tf.write.filter.docx.drawingml.model;

/**
 * enum type of relative position from horizontal origin point.
 * <p>The anchor used to origin the horizontal positioning of a drawing, shall be one of the options below.
 * </p>
 * <ul>
 * <li><code>margin</code> Relative anchor is specifed relative to margin left origin.</li>
 * <li><code>page</code> Relative anchor is speicifed relative to page left origin.</li>
 * <li><code>column</code> Relative anchor is specifed relative to column left origin.</li>
 * <li><code>character</code> Relative anchor is speicifed relative to character begin origin.</li>
 * <li><code>leftMargin</code> Relative anchor is specifed relative to the left margin area.</li>
 * <li><code>rightMargin</code> Relative anchor is specifed relative to the right margin area.</li>
 * <li><code>insideMargin</code> Relative anchor is specifed relative to the margin area on the 'inside' edge of the page.</li>
 * <li><code>outsideMargin</code> Relative anchor is specifed relative to the margin area on the 'outside' edge of the page.</li>
 * </ul>
 */
public enum DrawingMLSTRelFromH{
    /**
     * Names must stay spelled as the tokens above, including the camel case in leftMargin and the
     * rest. Enum.valueOf is case-sensitive and would reject leftmargin.
     */
    margin,
    page,
    column,
    character,
    leftMargin,
    rightMargin,
    insideMargin,
    outsideMargin;
}
