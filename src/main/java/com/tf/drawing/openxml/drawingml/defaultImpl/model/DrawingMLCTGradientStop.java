/*
 * Describes one gradient stop as a position and a colour choice, both null until set. getPosition
 * and getColorChoice are aliases of getPos and getEGColorChoice, so either name reads the same
 * field.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

public class DrawingMLCTGradientStop extends DrawingMLObject {

    /**
     * Stored as the positive fixed-percentage type given; this class neither converts nor checks
     * it.
     */
    private DrawingMLSTPositiveFixedPercentage pos = null;

    private DrawingMLEGColorChoice _EG_ColorChoice = null;

    public final DrawingMLEGColorChoice getEGColorChoice() {
        return _EG_ColorChoice;
    }

    public final void setEGColorChoice(DrawingMLEGColorChoice choice) {
        _EG_ColorChoice = choice;
    }

    public final void setPos(DrawingMLSTPositiveFixedPercentage pos) {
        this.pos = pos;
    }

    /**
     * @return the pos
     */
    public final DrawingMLSTPositiveFixedPercentage getPos() {
        return pos;
    }

    /** Accessors under the names the importers use. */
    public final DrawingMLEGColorChoice getColorChoice() {
        return getEGColorChoice();
    }

    public final com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage getPosition() {
        return getPos();
    }
}
