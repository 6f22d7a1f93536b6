/*
 * Reads a line's join choice (round, bevel or miter), either as a numeric join style for picture
 * import or as a join object for the DrawingML model. start creates a
 * DrawingMLEGLineJoinProperties and, for pictures, a LineFormatContext. getNewHandler gives only
 * the first recognised child a handler, and notifyElementEnd records the choice when that child
 * closes. Round and bevel carry no data here, so only miter's child object is read.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineJoinBevel;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineJoinMiterProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineJoinRound;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineJoinProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

public final class LineJoinTagHandler extends ElementHandler {
    /**
     * Null outside picture mode; notifyElementEnd writes joinStyle to it only in picture mode,
     * after start has created it.
     */
    LineFormatContext lineFormat;
    
    private boolean childCreated;
    
    public LineJoinTagHandler(DrawingMLImportContext context) {
        super(context);
        lineFormat = null;
        childCreated = false;
    }

    @Override
    public final TagHandler getNewHandler(String name) {
        if (childCreated) {
            return null;
        }
        
        if (name.equals("round")) {
            // Round and bevel share a plain handler because their outcome depends only on the
            // element name, which is checked again in notifyElementEnd.
            ClosePathHandler handler = new ClosePathHandler(getContext());
            handler.setParent(this);
            childCreated = true;
            return handler;
        } else if (name.equals("bevel")) {
            ClosePathHandler handler = new ClosePathHandler(getContext());
            handler.setParent(this);
            childCreated = true;
            return handler;
        } else if (name.equals("miter")) {
            // Only the miter child needs its own handler, since outside picture mode its parsed
            // object is stored as the join properties.
            MiterJoinTagHandler handler = new MiterJoinTagHandler(getContext());
            handler.setParent(this);
            childCreated = true;
            return handler;
        }

        return null;
    }

    @Override
    public final void notifyElementEnd(String name, TagHandler child) {
        // For example, a closing miter child in picture mode sets joinStyle to 1 and leaves the
        // rest of lineFormat as start created it.
        if (getContext().type == Type.PICTURE) {
            // join style codes: 0 = bevel, 1 = miter, 2 = round
            if (name.equals("round")) {
                lineFormat.joinStyle = 2;
            } else if (name.equals("bevel")) {
                lineFormat.joinStyle = 0;
            } else if (name.equals("miter")) {
                lineFormat.joinStyle = 1;
            }
        } else {
            if (name.equals("round")) {
                ((DrawingMLEGLineJoinProperties) object).setJoinProperties(new DrawingMLCTLineJoinRound());
            } else if (name.equals("bevel")) {
                ((DrawingMLEGLineJoinProperties) object).setJoinProperties(new DrawingMLCTLineJoinBevel());
            } else if (name.equals("miter")) {
                ((DrawingMLEGLineJoinProperties) object).setJoinProperties((DrawingMLCTLineJoinMiterProperties) child.getObject());
            }
        }

        super.notifyElementEnd(name, child);
    }

    @Override
    public final void start(String name, Attributes attr) {
        super.start(name, attr);
        object = new DrawingMLEGLineJoinProperties();
        if (getContext().type == Type.PICTURE) {
            lineFormat = new LineFormatContext();
        }
    }
}
