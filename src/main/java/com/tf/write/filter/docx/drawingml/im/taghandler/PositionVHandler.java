/*
 * Reads a vertical position element into a DrawingMLImportCTPosV. The relativeFrom attribute sets
 * the vertical reference frame, and one child, either align or posOffset, supplies the position.
 * Only the first such child gets a handler, and notifyElementEnd stores that child's object by
 * name before calling the base class.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTPosV;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTAlignV;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTPositionOffset;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTRelFromV;

import org.xml.sax.Attributes;

public final class PositionVHandler extends TagHandler{
  
    /**
     * Set by the first align or posOffset child. From then on, getNewHandler returns null for
     * every name, so a second positioning child is not read.
     */
    private boolean childSeen = false;
    
    public PositionVHandler(DrawingMLImportContext importHandler){
        super(importHandler);
    }

    public final TagHandler getNewHandler(String elementName) {
        TagHandler result = null;
        if (!childSeen) {
            if (elementName.compareTo("align")==0) {
                // The vertical alignment handler, like the offset handler below, is created
                // without the import context.
                result = new AlignVTagHandler();
                result.setParent(this);
                childSeen = true;
            } else if (elementName.compareTo("posOffset")==0) {
                result = new PositionOffsetTagHandler();
                result.setParent(this);
                childSeen = true;
            }
        }
        return result;
    }


    @Override
    public final void notifyElementEnd(String elementName, TagHandler childHandler) {
        if (elementName.compareTo("align")==0) {
            ((DrawingMLImportCTPosV)object).setAlignV((DrawingMLSTAlignV)childHandler.getObject());
        }
        if (elementName.compareTo("posOffset")==0) {
            ((DrawingMLImportCTPosV)object).setPositionOffset((DrawingMLSTPositionOffset)childHandler.getObject());
        }
        // The base implementation runs after the model has been updated.
        super.notifyElementEnd(elementName,childHandler);
    }


    @Override
    public final void start(String elementName, Attributes attrs) {
        // The model is created after super.start, so object holds the new DrawingMLImportCTPosV
        // when this method returns. The relativeFrom text goes unchanged to
        // DrawingMLSTRelFromV.valueOf.
        super.start(elementName, attrs);
        object = new DrawingMLImportCTPosV();
        if (attrs.getValue("relativeFrom") != null){
            ((DrawingMLImportCTPosV)object).setRelFromV(DrawingMLSTRelFromV.valueOf(attrs.getValue("relativeFrom")));
    	}
    }
}
