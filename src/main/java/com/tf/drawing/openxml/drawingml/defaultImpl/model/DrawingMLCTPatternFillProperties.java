/*
 * Holds a prst string and two DrawingMLCTColor values, fgClr and bgClr, each null until its setter
 * runs; getPrst returns prst unchanged.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPatternFillProperties extends DrawingMLObject {

    private DrawingMLCTColor fgClr = null;

    private DrawingMLCTColor bgClr = null;

    private String prst = null;

    public final String getPrst() {
        return prst;
    }

    public final void setFgClr(DrawingMLCTColor fgClr) {
        this.fgClr = fgClr;
    }

    public final void setPrst(String prst) {
        this.prst = prst;
    }

    public final void setBgClr(DrawingMLCTColor bgClr) {
        this.bgClr = bgClr;
    }

}
