/*
 * Builds a DrawingMLCTRegularTextRun from a text-run element. Its rPr child goes to a
 * TextCharPropsHandler and its t child goes to a StringValueHandler, and each result is stored on
 * the model's public fields when that child ends. Flags limit each child kind to one handler.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRegularTextRun;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextCharacterProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.StringValueHandler;

import org.xml.sax.Attributes;

public final class TextRunHandler extends TagHandler {
    /**
     * These flags are not reset in start, so each child kind is accepted once for the life of this
     * handler.
     */
    private boolean rPrDone = false;
    private boolean textDone = false;

    public TextRunHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * Creates the handler for a child tag; each child tag is handled at most once.
     */
    @Override
    public final TagHandler getNewHandler(String tagName) {
        TagHandler handler = null;

        if (tagName.equals("rPr")) {
            if (rPrDone)
                return null;

            rPrDone = true;
            handler = new TextCharPropsHandler(getContext());
        } else if (tagName.equals("t")) {
            if (textDone)
                return null;

            textDone = true;
            getContext();
            handler = new StringValueHandler();
        }

        // Both handler kinds get this handler as parent so that their results come back through
        // notifyElementEnd; unrecognised tags return null.
        if (handler != null)
            handler.setParent(this);

        return handler;
    }

    @Override
    public final void notifyElementEnd(String tagName, TagHandler handler) {
        if (tagName.equals("rPr"))
            ((DrawingMLCTRegularTextRun) object).rPr = (DrawingMLCTTextCharacterProperties) handler.getObject();
        // The text handler's result is cast to String, so the run text is stored exactly as that
        // handler collected it.
        if (tagName.equals("t"))
            ((DrawingMLCTRegularTextRun) object).t = (String) handler.getObject(); 
    }

    @Override
    public final void start(String tagName, Attributes attr) {
        super.start(tagName, attr);
        object = new DrawingMLCTRegularTextRun();
    }
}
