/*
 * Reads a gradient's shade choice, either linear or path, in one of two modes chosen by the import
 * context's type. For pictures, start creates a FillFormatContext, and notifyElementEnd merges the
 * child handler's fill context into it. In other imports, the child's parsed shade object is
 * stored in a DrawingMLEGShadeProperties. The model object is created in both modes, and only the
 * first recognised child gets a handler.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLinearShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPathShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGShadeProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

public final class GradientShadeTagHandler extends ElementHandler {
    /**
     * Created only in picture mode and null otherwise; left package-visible, matching how this
     * class reads its children's context fields directly.
     */
    FillFormatContext fillFormatContext;
    private boolean childCreated;

    public GradientShadeTagHandler(DrawingMLImportContext context) {
        super(context);
        this.fillFormatContext = null;
        childCreated = false;
    }

    @Override
    public final TagHandler getNewHandler(String name) {
        // The flag is never cleared, so a second lin or path child gets no handler and cannot
        // replace the first.
        if (childCreated) {
            return null;
        }

        if (name.equals("lin")) {
            LinearShadeHandler handler = new LinearShadeHandler(getContext());
            handler.setParent(this);
            childCreated = true;
            return handler;
        } else if (name.equals("path")) {
            PathShadeHandler pathShadeHandler = new PathShadeHandler(getContext());
            pathShadeHandler.setParent(this);
            childCreated = true;
            return pathShadeHandler;
        }

        return null;
    }

    @Override
    public final void notifyElementEnd(String name, TagHandler child) {
        // Depends on start having seen the same context type; in picture mode without that start
        // the context field is still null and merge would throw.
        if (getContext().type == Type.PICTURE) {
            if (name.equals("lin")) {
                fillFormatContext.merge(((LinearShadeHandler)child).fillFormat);
            } else if (name.equals("path")) {
                fillFormatContext.merge(((PathShadeHandler)child).fillFormatContext);
            }
        } else {
            if (name.equals("lin")) {
                ((DrawingMLEGShadeProperties) object).setShadeProperties((DrawingMLCTLinearShadeProperties) child.getObject());
            } else if (name.equals("path")) {
                ((DrawingMLEGShadeProperties) object).setShadeProperties((DrawingMLCTPathShadeProperties) child.getObject());
            }
        }

        super.notifyElementEnd(name, child);
    }

    @Override
    public final void start(String name, Attributes attr) {
        super.start(name, attr);
        object = new DrawingMLEGShadeProperties();
        if (getContext().type == Type.PICTURE) {
            fillFormatContext = new FillFormatContext();
        }
    }
}
