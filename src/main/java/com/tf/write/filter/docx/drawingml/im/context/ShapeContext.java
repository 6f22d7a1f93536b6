package com.tf.write.filter.docx.drawingml.im.context;

import com.tf.drawing.AutoShape;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureContext;
import com.tf.write.drawing.model.ClientData;

/**
 * A Shape create and use a context when import. This holds the stuffs needed to create shape.<br>  
 */
public final class ShapeContext extends PictureContext
{
    /**
     * Each of these stays null until an importer assigns it. applyTo skips null ones, so the shape
     * keeps its own value for them.
     */
    public ExtraFormat extraFormat = null;
    public PositionFormat positionFormat = null;
    public ClientData clientData = null;
    /** wrap polygon of an anchored shape (wp:wrapPolygon) */
    public java.awt.Point[] shapePolygon = null;

    /** Makes a new shape from this context. */
    public final AutoShape createShape()
    {
        return toAutoShape();
    }

    /** Applies this context to the given shape, which becomes the shape of this context. */
    public final AutoShape mergeShape(AutoShape s)
    {
        return applyTo(s);
    }

	/** Applies the collected formats and client data to the shape. */
    @Override
    public final AutoShape applyTo(AutoShape s)
    {
        super.applyTo(s);
        if (extraFormat != null)
            s.setExtraFormat(extraFormat);
        if (positionFormat != null)
            s.setPositionFormat(positionFormat);
        if (clientData != null)
            s.setClientData(clientData);
        return s;
    }
    
    /** Returns the bounds when they are rectangular, otherwise null. */
    public final RectangularBounds getBounds()
    {
        // Returns null both when no bounds are set and when they are of another kind; the setters
        // then start fresh rectangular bounds.
        return (bounds instanceof RectangularBounds)? (RectangularBounds) bounds: null;
    }
}
