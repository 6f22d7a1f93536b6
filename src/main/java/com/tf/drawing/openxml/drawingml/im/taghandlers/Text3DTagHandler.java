/*
 * Reads the 3D text choice, either a 3D shape description or flat text, into a DrawingMLEGText3D
 * created in start. getNewHandler gives the first sp3d or flatTx child its own handler.
 * notifyElementEnd stores that handler's parsed object as the text's 3D setting when the child
 * closes.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFlatText;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGText3D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

public final class Text3DTagHandler extends ElementHandler {
    /**
     * Turns true at the first recognised child and is never reset, so only one 3D choice is stored
     * per element.
     */
    private boolean childCreated;
    
    public Text3DTagHandler(DrawingMLImportContext context) {
        super(context);
        childCreated = false;
    }

    @Override
    public final TagHandler getNewHandler(String name) {
        if (childCreated) {
            return null;
        }
        
        if (name.equals("sp3d")) {
            Shape3DHandler handler = new Shape3DHandler(getContext());
            handler.setParent(this);
            childCreated = true;
            return handler;
        } else if (name.equals("flatTx")) {
            FlatTextTagHandler handler = new FlatTextTagHandler(getContext());
            handler.setParent(this);
            childCreated = true;
            return handler;
        }

        return null;
    }

    @Override
    public final void notifyElementEnd(String name, TagHandler child) {
        // Both branches read the child's object, so each cast must match the handler type created
        // for that name in getNewHandler.
        if (name.equals("sp3d")) {
            ((DrawingMLEGText3D) object).setText3D((DrawingMLCTShape3D) child.getObject());
        } else if (name.equals("flatTx")) {
            ((DrawingMLEGText3D) object).setText3D((DrawingMLCTFlatText) child.getObject());
        }

        super.notifyElementEnd(name, child);
    }

    @Override
    public final void start(String name, Attributes attr) {
        super.start(name, attr);
        object = new DrawingMLEGText3D();
    }
}
