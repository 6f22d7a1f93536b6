/*
 * Reads a line's dash choice, a preset dash or a custom dash stop list, either for picture import
 * or for model building, depending on the context type. In picture mode, start creates a
 * LineFormatContext, and a closing preset child has its line context merged into it. In other
 * imports, the closing child's object becomes the dash properties of a
 * DrawingMLEGLineDashProperties. Only the first recognised child is handed a handler.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTDashStopList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetLineDashProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineDashProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

public final class LineDashTagHandler extends ElementHandler {
    /**
     * Null unless start ran in picture mode; package-visible like the child context fields read in
     * notifyElementEnd.
     */
    LineFormatContext lineFormatContext;
    
    private boolean childCreated;
    
    public LineDashTagHandler(DrawingMLImportContext context) {
        super(context);
        lineFormatContext = null;
        childCreated = false;
    }

    @Override
    public final TagHandler getNewHandler(String name) {
        // Once one dash child has a handler, later ones get null, so the first preset or custom
        // dash is the one stored.
        if (childCreated) {
            return null;
        }
        
        if (name.equals("prstDash")) {
            PresetLineDashTagHandler presetLineDashtagHandler = new PresetLineDashTagHandler(getContext());
            presetLineDashtagHandler.setParent(this);
            childCreated = true;
            return presetLineDashtagHandler;
        } else if (name.equals("custDash")) {
            DashStopListTagHandler custDashTagHandler = new DashStopListTagHandler(getContext());
            custDashTagHandler.setParent(this);
            childCreated = true;
            return custDashTagHandler;
        }

        return null;
    }

    @Override
    public final void notifyElementEnd(String name, TagHandler child) {
        if (getContext().type == Type.PICTURE) {
            if (name.equals("prstDash")) {
                lineFormatContext.merge(((PresetLineDashTagHandler)child).lineFormatContext);
            }
        } else {
            if (name.equals("prstDash")) {
                ((DrawingMLEGLineDashProperties) object).setDashProperties((DrawingMLCTPresetLineDashProperties) child.getObject());
            } else if (name.equals("custDash")) {
                ((DrawingMLEGLineDashProperties) object).setDashProperties((DrawingMLCTDashStopList) child.getObject());
            }
        }

        super.notifyElementEnd(name, child);
    }

    @Override
    public final void start(String name, Attributes attr) {
        super.start(name, attr);
        object = new DrawingMLEGLineDashProperties();
        // The picture context is made only for picture imports, so the merge in notifyElementEnd
        // relies on the type being the same at start and at element end.
        if (getContext().type == Type.PICTURE) {
            lineFormatContext = new LineFormatContext();
        }
    }
}
