/*
 * Reads a square-wrap element into a DrawingMLImportCTWrapSquare. start records the wrapText side
 * and the four text distances. One effectExtent child, parsed by EffectExtentHandler, is stored on
 * the model when it ends.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTEffectExtent;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapSquare;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTWrapText;

import org.xml.sax.Attributes;

public final class WrapTextHandler extends TagHandler{
     /**
      * Only the first effectExtent gets a handler; later ones and all other children get null.
      */
     private boolean effectExtentSeen = false;
     
    public WrapTextHandler(DrawingMLImportContext importHandler){
        super(importHandler);
    }
    
    public final TagHandler getNewHandler(String elementName) {
        TagHandler result = null;
        if (elementName.compareTo("effectExtent")==0 && !effectExtentSeen) {
            result = new EffectExtentHandler(getContext());
            result.setParent(this);
            effectExtentSeen = true;
        }
        return result;
    }


    @Override
    public final void notifyElementEnd(String elementName, TagHandler childHandler) {
        // Stores the effect extent directly on the model's field; the base notifyElementEnd is not
        // called.
        if (elementName.compareTo("effectExtent")==0) {
            ((DrawingMLImportCTWrapSquare)object).effectExtent = (DrawingMLImportCTEffectExtent)childHandler.getObject();
        }
    }


    @Override
    public final void start(String elementName, Attributes attrs) {
        super.start(elementName, attrs);
        object = new DrawingMLImportCTWrapSquare();
        // The wrapText text goes unchanged to DrawingMLSTWrapText.valueOf.
        if (attrs.getValue("wrapText") != null) {
            ((DrawingMLImportCTWrapSquare)object).wrapText = DrawingMLSTWrapText.valueOf(attrs.getValue("wrapText"));
        }
        // WrapDistanceTagHandler.parseDistance converts each distance attribute and the result is
        // kept on the model; an absent attribute leaves its field at the default.
        if (attrs.getValue("distT") != null) {
		    ((DrawingMLImportCTWrapSquare)object).distT = WrapDistanceTagHandler.parseDistance(attrs.getValue("distT"));
		}	
        if (attrs.getValue("distB") != null) {
		    ((DrawingMLImportCTWrapSquare)object).distB = WrapDistanceTagHandler.parseDistance(attrs.getValue("distB"));
		}	
        if (attrs.getValue("distL") != null) {
		    ((DrawingMLImportCTWrapSquare)object).distL = WrapDistanceTagHandler.parseDistance(attrs.getValue("distL"));
		}	
        if (attrs.getValue("distR") != null) {
		    ((DrawingMLImportCTWrapSquare)object).distR = WrapDistanceTagHandler.parseDistance(attrs.getValue("distR"));
		}	
    }
}
