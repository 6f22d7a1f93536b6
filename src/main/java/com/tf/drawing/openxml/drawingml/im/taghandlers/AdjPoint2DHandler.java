/*
 * Builds a DrawingMLCTAdjPoint2D from the x and y attributes of the current element; the element
 * takes no children.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

import org.xml.sax.Attributes;

/**
 * Handler of a point with adjustable x and y coordinates.
 */
public final class AdjPoint2DHandler extends TagHandler {

    public AdjPoint2DHandler(DrawingMLImportContext context) {
        super(context);
    }

    public void start(String tagName, Attributes attrs) {
        super.start(tagName, attrs);
        
        // A new point is made on every start, so a handler reused for another element does not
        // carry values over.
        object = new DrawingMLCTAdjPoint2D();
        final int attrLen = attrs.getLength(); 
        
        for(int i=0;i<attrLen;++i) {
            // Matching uses the local name, so a prefix on the attribute does not matter;
            // attributes other than x and y are ignored, and a missing one leaves that coordinate
            // unset.
            final String attrName = attrs.getLocalName(i);
            final String attrValue = attrs.getValue(i);
            
            DrawingMLCTAdjPoint2D adjPoint2d = (DrawingMLCTAdjPoint2D) object;
            
            if(attrName.equals("x")) {
                adjPoint2d.setX(DrawingMLSTAdjCoordinate.parse(attrValue));
            } else if(attrName.equals("y")) {
                adjPoint2d.setY(DrawingMLSTAdjCoordinate.parse(attrValue));
            }
        }
    }
}
