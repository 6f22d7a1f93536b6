/*
 * Builds a DrawingMLCTTextParagraph and fills it as children finish. pPr and endParaRPr are each
 * handled once, and every other child is offered to a fresh TextRunHandler2 group.
 * notifyElementEnd stores the two property objects and passes each finished run to addTextRun.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextCharacterProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraph;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraphProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextRun;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a text paragraph (a:p): an optional pPr, any number of runs (r, br, fld) in document
 * order, and an optional endParaRPr.
 */
public class TextParagraphHandler extends TagHandler {
    private boolean pPrRead = false;
    private boolean endParaRPrRead = false;

    public TextParagraphHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * A second pPr or endParaRPr returns null and, unlike other names, is never offered to a run
     * group.
     */
    @Override
    public TagHandler getNewHandler(String name) {
        TagHandler handler = null;
        if (name.equals("pPr")) {
            if (!pPrRead) {
                handler = new TextParagraphPropertiesHandler(getContext());
                handler.setParent(this);
                pPrRead = true;
            }
        } else if (name.equals("endParaRPr")) {
            if (!endParaRPrRead) {
                handler = new TextCharPropsHandler(getContext());
                handler.setParent(this);
                endParaRPrRead = true;
            }
        } else {
            // _EG_TextRun: each r, br or fld gets its own group, so the runs keep their order.
            TextRunHandler2 group = new TextRunHandler2(getContext());
            // The returned handler is the one the group picks for this name; the group itself is
            // parented and started under "_EG_TextRun", the name notifyElementEnd waits for. A
            // name the group does not know gives null and leaves the group unused.
            handler = group.getHandler(name);
            if (handler != null) {
                group.setParent(this);
                group.start("_EG_TextRun", null);
            }
        }
        return handler;
    }

    @Override
    public void notifyElementEnd(String name, TagHandler handler) {
        DrawingMLCTTextParagraph paragraph = (DrawingMLCTTextParagraph) object;
        if (name.equals("pPr")) {
            paragraph.pPr = (DrawingMLCTTextParagraphProperties) handler.getObject();
        } else if (name.equals("endParaRPr")) {
            paragraph.endParaRPr = (DrawingMLCTTextCharacterProperties) handler.getObject();
        } else if (name.equals("_EG_TextRun")) {
            // paragraph is the object set in start; a run is added only when its group reports
            // "_EG_TextRun".
            paragraph.addTextRun((DrawingMLEGTextRun) handler.getObject());
        }
    }

    @Override
    public void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLCTTextParagraph();
    }
}
