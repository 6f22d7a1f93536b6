package com.tf.write.filter.docx.drawingml.model;

/**
 * enum type of relative position from vertical origin point.
 * <p>The anchor used to origin the vertical positioning of a drawing, shall be one of the options below.
 * </p>
 * <ul>
 * <li><code>margin</code> Relative anchor is specifed relative to margin top origin.</li>
 * <li><code>page</code> Relative anchor is speicifed relative to page top origin.</li>
 * <li><code>paragraph</code> Relative anchor is specifed relative to paragraph begin origin.</li>
 * <li><code>line</code> Relative anchor is speicifed relative to line begin origin.</li>
 * <li><code>topMargin</code> Relative anchor is specifed relative to the top margin area.</li>
 * <li><code>bottomMargin</code> Relative anchor is specifed relative to the bottom margin area.</li>
 * <li><code>insideMargin</code> Relative anchor is specifed relative to the margin area on the 'inside' edge of the page.</li>
 * <li><code>outsideMargin</code> Relative anchor is specifed relative to the margin area on the 'outside' edge of the page.</li>
 * </ul>
 */
public enum DrawingMLSTRelFromV{
    /**
     * Spelling follows the tokens above, with camel case in topMargin and the rest. paragraph and
     * line have no horizontal counterpart in DrawingMLSTRelFromH.
     */
    margin,
    page,
    paragraph,
    line,
    topMargin,
    bottomMargin,
    insideMargin,
    outsideMargin;
}
