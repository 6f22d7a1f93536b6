package com.tf.write.filter.doc.structure;

/**
 * DOGRID: the drawing grid settings of the DOP.
 */
public final class DrawingGrid {
    public short dxGridDisplay;
    public short dxaGrid;
    public short dyGridDisplay;
    public short dyaGrid;
    public short followMargins;
    public short turnItOff;
    public short xaGrid;
    public short yaGrid;
}
