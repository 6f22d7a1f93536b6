/*
 * Groups what an image fill needs: the blip, a source rectangle, fill-mode properties, a dpi value
 * and a rotate-with-shape flag. All fields start null and setters overwrite them; getFillMode
 * returns the same object as getFillModeProperties.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBlipFillProperties extends DrawingMLObject {
    private DrawingMLCTBlip blip = null;
    private DrawingMLCTRelativeRect srcRect = null;
    private DrawingMLEGFillModeProperties _EG_FillModeProperties = null;
    /**
     * Public with no accessor, so callers read and write dpi directly; null means it was never
     * set.
     */
    public Integer dpi = null;
    /**
     * A Boolean rather than boolean, so null stays distinct from false.
     */
    private Boolean rotWithShape = null;

    public final DrawingMLCTBlip getBlip() {
        return blip;
    }

    public final void setBlip(DrawingMLCTBlip blip) {
        this.blip = blip;
    }

    public final void setSrcRect(DrawingMLCTRelativeRect srcRect) {
        this.srcRect = srcRect;
    }

    public final void setFillModeProperties(DrawingMLEGFillModeProperties properties) {
        _EG_FillModeProperties = properties;
    }

    public final void setRotWithShape(Boolean rotWithShape) {
        this.rotWithShape = rotWithShape;
    }

    /**
     * Gets the <code>_EG_FillModeProperties</code> object.
     * @return <code>_EG_FillModeProperties</code> object.
     */
    public final DrawingMLEGFillModeProperties getFillModeProperties() {
        return _EG_FillModeProperties;
    }

    /** Accessors under the names the importers use. */
    public final DrawingMLEGFillModeProperties getFillMode() {
        return getFillModeProperties();
    }
}
