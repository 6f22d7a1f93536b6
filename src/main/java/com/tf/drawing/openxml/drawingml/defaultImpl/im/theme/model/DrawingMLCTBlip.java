package com.tf.drawing.openxml.drawingml.defaultImpl.im.theme.model;

/**
 * This is the default blip image implementation.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class DrawingMLCTBlip extends com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlip {

    /**
     * This copy is separate from the superclass's private field, which the final overrides below
     * bypass. -1 until an index is set.
     */
    private int blipIndex = -1;

    /**
     * Get the blip index of the image.
     *
     * @return
     * the blip index.
     */
    @Override
    public final int getBlipIndex() {
        return blipIndex;
    }

    /**
     * Set the blip index of the image.
     *
     * @param blipIndex
     * the index of the blip.
     */
    @Override
    public final void setBlipIndex(int blipIndex) {
        this.blipIndex = blipIndex;
    }
}
