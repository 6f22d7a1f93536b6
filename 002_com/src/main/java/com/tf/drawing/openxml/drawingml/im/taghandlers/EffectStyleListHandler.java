package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleItem;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Appends every effectStyle child to a DrawingMLCTEffectStyleList in document order, with no limit
 * on count.
 */
public final class EffectStyleListHandler extends TagHandler {
    public EffectStyleListHandler(DrawingMLImportContext paramDrawingMLImportContext) {
        super(paramDrawingMLImportContext);
    }

    /**
     * Any other element name gets null.
     */
    public final TagHandler getNewHandler(String paramString) {
        EffectStyleItemHandler effectStyleItemHandler = null;
        if (paramString.equals("effectStyle")) {
            effectStyleItemHandler = new EffectStyleItemHandler(this.getContext());
            effectStyleItemHandler.setParent(this);
        }
        return effectStyleItemHandler;
    }

    public void start(String paramString, Attributes paramAttributes) {
        super.start(paramString, paramAttributes);
        this.object = new DrawingMLCTEffectStyleList();
    }

    public final void notifyElementEnd(String paramString, TagHandler paramTagHandler) {
        if (paramString.equals("effectStyle")) {
            ((DrawingMLCTEffectStyleList) this.object).addEffectStyle((DrawingMLCTEffectStyleItem) paramTagHandler.getObject());
        }
    }
}
