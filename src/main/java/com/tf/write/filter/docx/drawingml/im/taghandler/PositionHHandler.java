/*
 * Reads a horizontal position element into a DrawingMLImportCTPosH. The relativeFrom attribute
 * sets the reference frame, and one child, either align or posOffset, supplies the position.
 * getNewHandler hands out a handler only for the first such child, and notifyElementEnd stores
 * that child's object by name before deferring to the base class.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTPosH;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTAlignH;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTPositionOffset;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTRelFromH;

import org.xml.sax.Attributes;

public final class PositionHHandler extends TagHandler{

    /**
     * Set by the first align or posOffset child. After that, every name gets null, including a
     * second align.
     */
    private boolean childSeen = false;
    
    public PositionHHandler(DrawingMLImportContext importHandler){
        super(importHandler);
    }
    
    
    public final TagHandler getNewHandler(String elementName) {
		TagHandler result = null;
		if (!childSeen) {
		    if (elementName.compareTo("align")==0) {
		        // The align and offset handlers are built without the import context, unlike the
		        // other child handlers here, which receive getContext().
		        result = new AlignHTagHandler();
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
	        ((DrawingMLImportCTPosH)object).setAlignH((DrawingMLSTAlignH)childHandler.getObject());
	    }
	    if (elementName.compareTo("posOffset")==0) {
	        ((DrawingMLImportCTPosH)object).setPositionOffset((DrawingMLSTPositionOffset)childHandler.getObject());
	    }
	    // The base implementation runs only after the model has been updated.
	    super.notifyElementEnd(elementName,childHandler);
	}


	@Override
	public final void start(String elementName, Attributes attrs) {
	    // super.start runs before the model is created, so object holds the new
	    // DrawingMLImportCTPosH when this method returns. The relativeFrom text goes unchanged to
	    // DrawingMLSTRelFromH.valueOf.
	    super.start(elementName, attrs);
		object = new DrawingMLImportCTPosH();
        if (attrs.getValue("relativeFrom") != null){
            ((DrawingMLImportCTPosH)object).setRelFromH(DrawingMLSTRelFromH.valueOf(attrs.getValue("relativeFrom")));
		}
	}
}
