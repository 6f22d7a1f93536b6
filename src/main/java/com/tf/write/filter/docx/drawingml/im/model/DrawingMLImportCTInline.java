/*
 * Gathers the properties of an in-line drawing into shapeContext for later use on an AutoShape.
 * Unlike the anchored case, the constructor fills in the position and extra formats and attaches
 * them at once, so later setters only change those objects. Size is the one geometric property
 * taken here, and hyperlinks from the non-visual properties go into fresh client data.
 */
package com.tf.write.filter.docx.drawingml.im.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualDrawingProps;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;
import com.tf.write.drawing.model.ClientData;
import com.tf.write.filter.docx.drawingml.im.context.ShapeContext;
import com.tf.write.filter.docx.importer.model.HyperlinkRegistry;
import com.tf.write.filter.docx.importer.model.NamedValue;
import com.tf.write.util.UnitConverter;

import java.awt.Rectangle;

/**
 * CT_Inline: collects the properties of an in-line drawing into a shape context.
 */
public class DrawingMLImportCTInline extends DrawingMLObject {
	public ShapeContext shapeContext = new ShapeContext();

    private ExtraFormat extraFormat = new ExtraFormat();
    private PositionFormat positionFormat = new PositionFormat();
    
    /**
     * Cached across setSize calls, so repeated sizing edits one rectangle.
     */
    private RectangularBounds bounds = null;
    /**
     * When set, setSize writes the bounds straight to this shape instead of to the context.
     */
    private AutoShape shape = null;
	
    public DrawingMLImportCTInline() {
        // Top and bottom both start at 3, and the wrap type at 0 with exclude mode off; the
        // anchored path sets these from its own elements instead.
        positionFormat.setTop(3);
        positionFormat.setBottom(3);
        shapeContext.positionFormat = positionFormat;
        
        extraFormat.setWrapType(0);
        extraFormat.setExcludeMode(false);
        shapeContext.extraFormat = extraFormat;
    }

    /**
     * Applies DrawingMLCTNonVisualDrawingProps.
     */
    public final void setDrawingProps(DrawingMLCTNonVisualDrawingProps drawingProps)
    {
        // Null leaves earlier client data unchanged; otherwise a new ClientData replaces it.
        if (drawingProps == null)
        {
            return;
        }
        HyperlinkRegistry registry = HyperlinkRegistry.getInstance();
        
        ClientData clientData = new ClientData();
        if (drawingProps.getHlinkClick() != null)
        {
            clientData.hlinkClickId = drawingProps.getHlinkClick().rid.value;
            // The relationship id is kept even if the registry lookup fails; value and name come
            // only from a found entry.
            NamedValue namedValue = registry.get(clientData.hlinkClickId);
            if (namedValue != null)
            {
                clientData.hlinkClickValue = namedValue.getValue(); 
                clientData.hlinkClickName = namedValue.name;
            }
        }
        if (drawingProps.getHlinkHover() != null)
        {
            clientData.hlinkHoverId = drawingProps.getHlinkHover().rid.value;
            NamedValue namedValue = registry.get(clientData.hlinkHoverId);
            if (namedValue != null)
            {
                clientData.hlinkHoverValue = namedValue.getValue();
                clientData.hlinkHoverName = namedValue.name;
            }
        }
        this.shapeContext.clientData = clientData;
    }
    
    /**
     * Applies DrawingMLCTPositiveSize2D.
     */
    public final void setSize(DrawingMLCTPositiveSize2D size)
    {
    	// On first use this takes the context's rectangular bounds, or else a new rectangle.
    	if(bounds == null){
    		bounds = shapeContext.getBounds();
    	}
        if(bounds == null){
        	bounds = new RectangularBounds();
        }
        // Both extents pass through UnitConverter with the fixed codes 9 and 0 and are truncated
        // to int.
        int cx = (int)UnitConverter.convertUnits(9, size.getCx().value.longValue(), 0);
        int cy = (int)UnitConverter.convertUnits(9, size.getCy().value.longValue(), 0);
        bounds.setWidth(cx);
        bounds.setHeight(cy);
        if(shape != null){
        	shape.setBounds(bounds);
        }else{
        	shapeContext.bounds = bounds;
        }
        
    }
    
    /**
     * Applies DrawingMLImportCTEffectExtent.
     */
    public final void setEffectExtent(DrawingMLImportCTEffectExtent effectExtent){
    	// Writes through shapeContext.extraFormat, which the constructor set to this class's own
    	// extraFormat; left, top, right and bottom become the rectangle's x, y, width and height.
    	Rectangle rc = new Rectangle(effectExtent.l.value.intValue(), effectExtent.t.value.intValue(), effectExtent.r.value.intValue(), effectExtent.b.value.intValue());
    	shapeContext.extraFormat.setRectangleKey(rc);
    }
}
