/*
 * Builds a DrawingMLCTTextBody from a text body element. start creates the model. getNewHandler
 * issues a handler for the first bodyPr and the first lstStyle child, and a new
 * TextParagraphHandler for every p. notifyElementEnd stores the body properties and list style,
 * and appends each finished paragraph.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBody;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBodyProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextListStyle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraph;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class TextBodyHandler extends TagHandler {
    
    /**
     * These flags guard the two single-occurrence children. There is no such flag for p, because
     * paragraphs repeat.
     */
    private boolean bodyPrRead = false;
    private boolean lstStyleRead = false;

    public TextBodyHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final TagHandler getNewHandler(String name) {
        TagHandler handler = null;
        
        if (name.equals("bodyPr")){
            if (!bodyPrRead) {
                handler = new TextBodyPropertiesHandler(getContext());
                handler.setParent(this);
                
                bodyPrRead = true;
            }
        } else if (name.equals("lstStyle")){
            if (!lstStyleRead) {
                handler = new TextListStyleTagHandler(getContext());
                handler.setParent(this);
                
                lstStyleRead = true;
            }
        } else if (name.equals("p")) {
            // With no flag here, three p elements yield three handlers and, through addParagraph
            // in notifyElementEnd, three paragraphs in the order they end.
            handler = new TextParagraphHandler(getContext());
            handler.setParent(this);
        }
        
        // Names other than bodyPr, lstStyle and p, and repeats of the first two, return null.
        return handler;
    }

    public final void notifyElementEnd(String name, TagHandler handler) {
        
        if(name.equals("bodyPr")) {
            ((DrawingMLCTTextBody) object).bodyPr = (DrawingMLCTTextBodyProperties) handler.getObject();
        } else if(name.equals("lstStyle")) {
            ((DrawingMLCTTextBody) object).lstStyle = (DrawingMLCTTextListStyle) handler.getObject();
        }  else if(name.equals("p")) {
            ((DrawingMLCTTextBody) object).addParagraph((DrawingMLCTTextParagraph) handler.getObject());
        }
    }

    public final void start(String name, Attributes att) {
        super.start(name, att);
        object = new DrawingMLCTTextBody();
        
        // no attributes
    }
}
