/*
 * Describes a gradient fill: the stop list, shade properties, a tile rectangle, a flip code and a
 * rotate-with-shape flag. Setters overwrite each field, and getGradientStopList is another name
 * for getGsLst.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGradientFillProperties extends DrawingMLObject {
    private DrawingMLCTGradientStopList gsLst = null;
    private DrawingMLEGShadeProperties _EG_ShadeProperties = null;
    private DrawingMLCTRelativeRect tileRect = null;
    /**
     * -1 is the value when no flip was set; whatever integer a caller stores is kept as given and
     * not interpreted here.
     */
    private int flip = -1;
    /**
     * Starts as true rather than null, so getRotWithShape returns true when setRotWithShape never
     * ran, unlike the image fill, whose flag starts null; passing null explicitly makes it null.
     */
    private Boolean rotWithShape = true;

    public final DrawingMLCTGradientStopList getGsLst() {
        return gsLst;
    }

    public final void setFlip(int flip) {
        this.flip = flip;
    }

    public final void setGsLst(DrawingMLCTGradientStopList gsLst) {
        this.gsLst = gsLst;
    }

    public final void setTileRect(DrawingMLCTRelativeRect tileRect) {
        this.tileRect = tileRect;
    }

    public final void setShadeProperties(DrawingMLEGShadeProperties properties) {
        _EG_ShadeProperties = properties;
    }

    public final void setRotWithShape(Boolean rotWithShape) {
        this.rotWithShape = rotWithShape;
    }

    /**
     * Gets the <code>_EG_ShadeProperties</code> object.
     * @return <code>_EG_ShadeProperties</code> object.
     */
    public final DrawingMLEGShadeProperties getShadeProperties() {
        return _EG_ShadeProperties; 
    }

    /**
     * @return the tileRect
     */
    public final DrawingMLCTRelativeRect getTileRect() {
        return tileRect;
    }

    /**
     * @return the flip
     */
    public final int getFlip() {
        return flip;
    }

    /**
     * @return the rotWithShape
     */
    public final Boolean getRotWithShape() {
        return rotWithShape;
    }

    /** Accessors under the names the importers use. */
    public final DrawingMLCTGradientStopList getGradientStopList() {
        return getGsLst();
    }
}
