package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class FillStyleListHandler extends TagHandler {
    public FillStyleListHandler(DrawingMLImportContext paramDrawingMLImportContext) {
        super(paramDrawingMLImportContext);
    }

    /**
     * There is no seen flag, so every recognised fill child gets its own FillHandler wrapper and
     * is appended in document order. For an unrecognised name the wrapper is dropped and null is
     * returned.
     */
    public final TagHandler getNewHandler(String paramString) {
        FillHandler fillHandler = new FillHandler(getContext());
        TagHandler localObject = fillHandler.getHandler(paramString);
        if(localObject == null) return localObject;

        fillHandler.setParent(this);
        fillHandler.start("_EG_FillProperties", null);
        return localObject;
    }

    public void start(String paramString, Attributes paramAttributes) {
        super.start(paramString, paramAttributes);
        this.object = new DrawingMLCTFillStyleList();
    }

    public final void notifyElementEnd(String paramString, TagHandler paramTagHandler) {
        if(paramString.equals("_EG_FillProperties")) {
            DrawingMLEGFillProperties fillProperty = (DrawingMLEGFillProperties)paramTagHandler.getObject();
            DrawingMLCTFillStyleList fillList = (DrawingMLCTFillStyleList)this.object;
            fillList.addFillProperties(fillProperty);
        }
    }
}
