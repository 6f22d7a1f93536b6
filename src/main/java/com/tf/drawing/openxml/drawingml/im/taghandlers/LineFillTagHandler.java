/*
 * Reads a line's fill choice (no fill, solid, gradient or pattern) and routes the result by import
 * context type. For pictures, the chosen child's data is copied field by field into a
 * LineFormatContext created in start: stroke off, a packed color with alpha, gradient stops and
 * geometry, or pattern colors and an image index. In other imports, the child's parsed object, or
 * a new no-fill object, becomes the fill of a DrawingMLEGLineFillProperties. Only the first
 * recognised fill child gets a handler.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNoFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPatternFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineFillProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import java.util.List;

import org.xml.sax.Attributes;

public final class LineFillTagHandler extends ElementHandler {
    /**
     * Holds the picture-mode line settings and is null outside picture mode, so every write in the
     * picture branch of notifyElementEnd depends on start having run in picture mode.
     */
    LineFormatContext lineFormat;
    
    private boolean childCreated;
    
    public LineFillTagHandler(DrawingMLImportContext context) {
        super(context);
        lineFormat = null;
        childCreated = false;
    }

    @Override
    public final TagHandler getNewHandler(String name) {
        // The flag stays set after the first fill child, so a later fill element gets no handler
        // and the first fill wins.
        if (childCreated) {
            return null;
        }
        
        if (name.equals("noFill")) {
            ClosePathHandler handler = new ClosePathHandler(getContext());
            handler.setParent(this);
            childCreated = true;
            return handler;
        } else if (name.equals("solidFill")) {
            SolidColorFillHandler handler = new SolidColorFillHandler(getContext());
            handler.setParent(this);
            childCreated = true;
            return handler;
        } else if (name.equals("gradFill")) {
            GradientFillHandler handler = new GradientFillHandler(getContext());
            handler.setParent(this);
            childCreated = true;
            return handler;
        } else if (name.equals("pattFill")) {
            PatternFillHandler handler = new PatternFillHandler(getContext());
            handler.setParent(this);
            childCreated = true;
            return handler;
        }

        return null;
    }

    @Override
    public final void notifyElementEnd(String name, TagHandler child) {
        if (getContext().type == Type.PICTURE) {
            if (name.equals("noFill")) {
                lineFormat.noStroke = true;
            } else if (name.equals("solidFill")) {
                SolidColorFillHandler fillHandler = (SolidColorFillHandler)child;
                // Alpha arrives as an integer from 0 to 255 and is scaled to a fraction; the
                // double cast keeps the division from truncating, so 128 gives about 0.502 instead
                // of 0.
                lineFormat.color = fillHandler.pictureContext.getPacked();
                lineFormat.alpha = (double)fillHandler.pictureContext.getAlpha() / 255;
            } else if (name.equals("gradFill")) {
                GradientFillHandler fillHandler = (GradientFillHandler)child;
                FillFormatContext ctx = fillHandler.fillContext;
                List<GradientColorElement> gradClrs = ctx.gradClrs;
                // With at least two stops, the line color is the first stop's color and the stop
                // list is kept. For example, three stops give stop 0's color plus all three stops.
                // A null list or a single stop falls back to the fill color and leaves gradClrs
                // untouched.
                if (gradClrs != null && gradClrs.size() > 1) {
                    lineFormat.color = new DrawingMLMSOColor(gradClrs.get(0).color);
                    lineFormat.gradClrs = gradClrs;
                } else {
                    lineFormat.color = fillHandler.fillContext.fillColor;
                }
                // The gradient geometry is copied in every case, whether or not the stop list was
                // kept.
                lineFormat.gradientAngle = ctx.gradientAngle;
                lineFormat.gradientScaled = ctx.isGradientScaled();
                lineFormat.gradientPath = ctx.gradientPath;
                lineFormat.gradientFillToRect = ctx.gradientFillToRect;
                lineFormat.tileRect = ctx.tileRect;
                lineFormat.flipMode = ctx.flipMode;
                lineFormat.rotWithShape = ctx.isRotWithShape();
            } else if (name.equals("pattFill")) {
                FillFormatContext fillContext = ((PatternFillHandler)child).fillFormatContext;
                lineFormat.color = fillContext.fillColor;
                lineFormat.secondColor = fillContext.secondColor;
                // A boxed Integer, so a missing index shows as null; when present it is passed
                // through unchanged to patternIndex.
                Integer idx = fillContext.imageIndex;
                if (idx == null) {
                    // no image index given: fall back to pattern index 10
                    idx = Integer.valueOf(getContext().imageIndexResolver.getImageIndexFromPatternIndex(10));
                }
                
                lineFormat.patternIndex = idx;
            }
        } else {
            // Outside picture mode, the no-fill object is created here, since the no-fill child is
            // handled by a plain handler whose object is not read.
            if (name.equals("noFill")) {
                ((DrawingMLEGLineFillProperties) object).setFillProperties(new DrawingMLCTNoFillProperties());
            } else if (name.equals("solidFill")) {
                ((DrawingMLEGLineFillProperties) object).setFillProperties((DrawingMLCTSolidColorFillProperties) child.getObject());
            } else if (name.equals("gradFill")) {
                ((DrawingMLEGLineFillProperties) object).setFillProperties((DrawingMLCTGradientFillProperties) child.getObject());
            } else if (name.equals("pattFill")) {
                ((DrawingMLEGLineFillProperties) object).setFillProperties((DrawingMLCTPatternFillProperties) child.getObject());
            }
        }

        super.notifyElementEnd(name, child);
    }

    @Override
    public final void start(String name, Attributes attr) {
        super.start(name, attr);
        object = new DrawingMLEGLineFillProperties();
        if (getContext().type == Type.PICTURE) {
            lineFormat = new LineFormatContext();
        }
    }
}
