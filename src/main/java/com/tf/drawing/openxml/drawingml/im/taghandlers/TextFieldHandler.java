/*
 * Builds a DrawingMLCTTextField from the id and type attributes in start, then hands rPr, pPr and
 * t children to their own handlers. notifyElementEnd copies each finished child's object into the
 * matching field. Each of the three children is taken at most once, tracked by the flags below.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextCharacterProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextField;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraphProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.StringValueHandler;

import org.xml.sax.Attributes;

/**
 * Reads a text field (a:fld): its id and type, rPr, pPr and the text it shows.
 */
public class TextFieldHandler extends TagHandler {
    private boolean rPrRead = false;
    private boolean pPrRead = false;
    private boolean textRead = false;

    public TextFieldHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * A child name seen a second time, or any other name, returns null, so only the first rPr, pPr
     * and t each get a handler.
     */
    @Override
    public TagHandler getNewHandler(String name) {
        TagHandler handler = null;
        if (name.equals("rPr") && !rPrRead) {
            rPrRead = true;
            handler = new TextCharPropsHandler(getContext());
        } else if (name.equals("pPr") && !pPrRead) {
            pPrRead = true;
            handler = new TextParagraphPropertiesHandler(getContext());
        } else if (name.equals("t") && !textRead) {
            textRead = true;
            handler = new StringValueHandler();
        }
        // Each new handler is made a child of this one before it is returned.
        if (handler != null) {
            handler.setParent(this);
        }
        return handler;
    }

    @Override
    public void notifyElementEnd(String name, TagHandler handler) {
        DrawingMLCTTextField field = (DrawingMLCTTextField) object;
        if (name.equals("rPr")) {
            field.rPr = (DrawingMLCTTextCharacterProperties) handler.getObject();
        } else if (name.equals("pPr")) {
            field.pPr = (DrawingMLCTTextParagraphProperties) handler.getObject();
        } else if (name.equals("t")) {
            // The t child is read by a StringValueHandler, whose object is cast to String here.
            field.t = (String) handler.getObject();
        }
    }

    @Override
    public void start(String name, Attributes attrs) {
        super.start(name, attrs);
        DrawingMLCTTextField field = new DrawingMLCTTextField();
        object = field;
        // id and type stay null when absent; with a null attribute set both are left unassigned.
        if (attrs != null) {
            field.id = attrs.getValue("id");
            field.type = attrs.getValue("type");
        }
    }
}
