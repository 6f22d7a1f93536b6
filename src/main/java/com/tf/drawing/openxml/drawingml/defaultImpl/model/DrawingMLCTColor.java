/*
 * Wraps one colour choice; getColorValue unwraps it to the chosen colour object, and
 * getColorChoice is another name for getEGColorChoice.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTColor extends DrawingMLObject {

    private DrawingMLEGColorChoice _EG_ColorChoice = null;

    public final DrawingMLEGColorChoice getEGColorChoice() {
        return _EG_ColorChoice;
    }

    public final void setEGColorChoice(DrawingMLEGColorChoice choice) {
        _EG_ColorChoice = choice;
    }

    /**
     * Precondition: setEGColorChoice must have run, since a null choice makes this call throw
     * NullPointerException.
     */
    public final Object getColorValue() {
        return _EG_ColorChoice.getObject();
    }

    /** Accessors under the names the importers use. */
    public final DrawingMLEGColorChoice getColorChoice() {
        return getEGColorChoice();
    }
}
