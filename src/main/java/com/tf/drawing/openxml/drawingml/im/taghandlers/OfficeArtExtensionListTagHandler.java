/*
 * Collects every ext child of an Office Art extension list into a
 * DrawingMLEGOfficeArtExtensionList created in start. Unlike the choice handlers, there is no
 * one-child limit: each ext element gets its own handler from getNewHandler. notifyElementEnd
 * appends that handler's parsed extension when the element closes, so extensions keep document
 * order.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtension;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

public final class OfficeArtExtensionListTagHandler extends ElementHandler {
    public OfficeArtExtensionListTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String name) {
        // Any child other than ext gets null, so only extensions reach the list.
        OfficeArtExtensionHandler newHandler = null;

        if (name.equals("ext")) {
            newHandler = new OfficeArtExtensionHandler(getContext());
            newHandler.setParent(this);
        }

        return newHandler;
    }

    @Override
    public final void notifyElementEnd(String name, TagHandler child) {
        if (name.equals("ext")) {
            ((DrawingMLEGOfficeArtExtensionList) object).addExtension((DrawingMLCTOfficeArtExtension) child.getObject());
        }

        super.notifyElementEnd(name, child);
    }

    @Override
    public final void start(String name, Attributes attr) {
        super.start(name, attr);
        object = new DrawingMLEGOfficeArtExtensionList();
    }
}
