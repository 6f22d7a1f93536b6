/*
 * Builds a DrawingMLCTStyleMatrix from a style matrix element and its four list children. start
 * creates the model and copies the optional name attribute. getNewHandler hands fillStyleLst,
 * lnStyleLst, effectStyleLst and bgFillStyleLst each to its own list handler, and notifyElementEnd
 * stores each finished list in the matching model field. start has to run first, because
 * notifyElementEnd casts the object it creates.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBackgroundFillStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrix;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class StyleMatrixHandler extends TagHandler {

    /**
     * There is one flag per list kind. Each is set when its handler is issued and is never
     * cleared, so only the first occurrence of each list is parsed.
     */
    private boolean fillStyleLstRead = false;
    private boolean lnStyleLstRead = false;
    private boolean effectStyleLstRead = false;
    private boolean bgFillStyleLstRead = false;

    public StyleMatrixHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final TagHandler getNewHandler(String name) {
        TagHandler handler = null;

        // A name outside the four lists falls through every branch and returns null, and so does a
        // repeated list. For example, a second lnStyleLst finds lnStyleLstRead already true and
        // skips handler creation.
        if (name.equals("fillStyleLst")) {
            if (!fillStyleLstRead) {
                handler = new FillStyleListHandler(getContext());
                handler.setParent(this);
                fillStyleLstRead = true;
            }
        } else if (name.equals("lnStyleLst")) {
            if (!lnStyleLstRead) {
                handler = new LineStyleListHandler(getContext());
                handler.setParent(this);
                lnStyleLstRead = true;
            }
        } else if (name.equals("effectStyleLst")) {
            if (!effectStyleLstRead) {
                handler = new EffectStyleListHandler(getContext());
                handler.setParent(this);
                effectStyleLstRead = true;
            }
        } else if (name.equals("bgFillStyleLst")) {
            if (!bgFillStyleLstRead) {
                handler = new BackgroundFillStyleListHandler(getContext());
                handler.setParent(this);
                bgFillStyleLstRead = true;
            }
        }

        return handler;
    }

    /**
     * Each cast of handler.getObject() relies on the handler type that getNewHandler chose for the
     * same name.
     */
    public final void notifyElementEnd(String name, TagHandler handler) {

        if (name.equals("fillStyleLst")) {
            ((DrawingMLCTStyleMatrix) object).fillStyleLst = (DrawingMLCTFillStyleList) handler.getObject();

        } else if (name.equals("lnStyleLst")) {
            ((DrawingMLCTStyleMatrix) object).lnStyleLst = (DrawingMLCTLineStyleList) handler.getObject();

        } else if (name.equals("effectStyleLst")) {
            ((DrawingMLCTStyleMatrix) object).effectStyleLst = (DrawingMLCTEffectStyleList) handler.getObject();

        } else if (name.equals("bgFillStyleLst")) {
            ((DrawingMLCTStyleMatrix) object).bgFillStyleLst = (DrawingMLCTBackgroundFillStyleList) handler.getObject();
        }
    }

    public final void start(String name, Attributes att) {
        super.start(name, att);
        object = new DrawingMLCTStyleMatrix();

        String attName = att.getValue("name");
        if (attName != null) {
            ((DrawingMLCTStyleMatrix) object).name = attName;
        }
    }
}
