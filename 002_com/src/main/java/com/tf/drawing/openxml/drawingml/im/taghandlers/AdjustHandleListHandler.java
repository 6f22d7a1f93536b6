package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjustHandleListChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPolarAdjustHandle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTXYAdjustHandle;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Reads one adjust handle, either ahXY or ahPolar, into a DrawingMLCTAdjustHandleListChoice.
 */
public final class AdjustHandleListHandler extends ElementHandler {
    public AdjustHandleListHandler(DrawingMLImportContext paramDrawingMLImportContext) {
        super(paramDrawingMLImportContext);
    }

    /**
     * A single flag covers both kinds. After the first ahXY or ahPolar, every later handle of
     * either kind gets null.
     */
    private boolean adjustHandleSeen = false;

    public final TagHandler getNewHandler(String paramString) {
        TagHandler handler = null;
        if(!this.adjustHandleSeen) {
            if(paramString.equals("ahXY")) {
                handler = new XYAdjustHandleTagHandler(this.getContext());
                handler.setParent(this);
                this.adjustHandleSeen = true;
                return handler;
            }
            if(paramString.equals("ahPolar")) {
                handler = new PolarAdjustHandleTagHandler(this.getContext());
                handler.setParent(this);
                this.adjustHandleSeen = true;
                return handler;
            }
        }
        return null;
    }

    public void start(String paramString, Attributes paramAttributes) {
        super.start(paramString, paramAttributes);
        this.object = new DrawingMLCTAdjustHandleListChoice();
    }

    @Override
    public final void notifyElementEnd(String paramString, TagHandler paramTagHandler) {
        if (paramString.equals("ahXY")) {
            ((DrawingMLCTAdjustHandleListChoice) this.object).setXYAdjustHandle((DrawingMLCTXYAdjustHandle) paramTagHandler.getObject());
        } else if (paramString.equals("ahPolar")) {
            ((DrawingMLCTAdjustHandleListChoice) this.object).setPolarAdjustHandle((DrawingMLCTPolarAdjustHandle) paramTagHandler.getObject());
        }
        // ElementHandler's own end processing runs after the choice is filled, for every element
        // name including unmatched ones.
        super.notifyElementEnd(paramString, paramTagHandler);
    }
}
