/*
 * Reads a path shade element in one of two modes, chosen by the import context's type. start
 * always builds a DrawingMLCTPathShadeProperties and maps the path attribute to an int. In PICTURE
 * mode start also makes a FillFormatContext and copies that int into gradientPath. The first
 * fillToRect child is parsed by a RelativeRectHandler. When that child ends, the rectangle goes to
 * the FillFormatContext as bounds in PICTURE mode, and onto the model otherwise.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPathShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.util.DrawingMLFillUtil;

import org.xml.sax.Attributes;

/** Reads path shade properties, or a gradient fill format when importing pictures. */
public final class PathShadeHandler extends TagHandler {
    /**
     * Package-visible, and set only by start in PICTURE mode, so it stays null in any other mode.
     */
    FillFormatContext fillFormatContext = null;
    /**
     * Becomes true once the first fillToRect handler is made, so any later fillToRect gets null
     * and is ignored.
     */
    private boolean fillToRectAdded = false;

    public PathShadeHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String tagName) {
        RelativeRectHandler sbHL = null;
        if (tagName.equals("fillToRect")) {
            if (!fillToRectAdded) {
                sbHL = new RelativeRectHandler(getContext());
                sbHL.setParent(this);
                fillToRectAdded = true;
            }
        }
        return sbHL;
    }

    @Override
    public final void notifyElementEnd(String tagName, TagHandler subHandler) {
        // This mode check must agree with the one in start, because fillFormatContext exists only
        // when the type is PICTURE.
        if (getContext().type == Type.PICTURE) {
            if (tagName.equals("fillToRect")) {
                DrawingMLCTRelativeRect r = (DrawingMLCTRelativeRect)subHandler.getObject();
                // DrawingMLFillUtil.rectToBounds turns the relative rectangle into the bounds held
                // in gradientFillToRect.
                fillFormatContext.gradientFillToRect = DrawingMLFillUtil.rectToBounds(r);
            }
        } else {
            if (tagName.equals("fillToRect")) {
                ((DrawingMLCTPathShadeProperties)object).setFillToRect((DrawingMLCTRelativeRect)subHandler.getObject());
            }
        }
    }

    @Override
    public final void start(String string, Attributes attributes) {
        super.start(string, attributes);
        object = new DrawingMLCTPathShadeProperties();
        String pathAttrbValue = attributes.getValue("path");
        if (pathAttrbValue != null) {
            // Any path value other than circle, rect or shape is stored as -1. For example,
            // path="rect" stores 2 and path="shape" stores 0.
            int path = -1;
            if (pathAttrbValue.equals("circle")) {
                path = 1; // circle
            } else if (pathAttrbValue.equals("rect")) {
                path = 2; // rect
            } else if (pathAttrbValue.equals("shape")) {
                path = 0; // shape
            }
            ((DrawingMLCTPathShadeProperties)object).setPath(path);
        }
        // gradientPath is read back from the model, so when path is absent it gets whatever
        // getPath returns without a setPath call.
        if (getContext().type == Type.PICTURE) {
            fillFormatContext = new FillFormatContext();
            int type = ((DrawingMLCTPathShadeProperties)object).getPath();
            fillFormatContext.gradientPath = type;
        }
    }
}
