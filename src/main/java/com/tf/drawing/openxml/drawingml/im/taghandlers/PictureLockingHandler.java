/*
 * Reads a picture locking element. start builds a DrawingMLCTPictureLocking and sets its noCrop
 * and noChangeAspect fields from the matching attributes. getNewHandler gives an
 * OfficeArtExtensionListHandler for the first extLst child only. When that child ends,
 * notifyElementEnd stores its list in the model's extLst field.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureLocking;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/** Reads picture locking flags and their extension list. */
public final class PictureLockingHandler extends TagHandler {

    /**
     * Becomes true once the first extLst handler is made, so any later extLst gets null and is
     * ignored.
     */
    private boolean extLstAdded = false;

    public PictureLockingHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String tagName) {
        OfficeArtExtensionListHandler sbHL = null;
        if (tagName.equals("extLst")) {
            if (!extLstAdded) {
                sbHL = new OfficeArtExtensionListHandler(getContext());
                sbHL.setParent(this);
                extLstAdded = true;
            }
        }
        return sbHL;
    }

    @Override
    public final void notifyElementEnd(String tagName, TagHandler subHandler) {
        // The fields are assigned directly rather than through setters, and the cast relies on
        // start having made object a DrawingMLCTPictureLocking.
        if (tagName.equals("extLst")) {
            ((DrawingMLCTPictureLocking)object).extLst = (DrawingMLCTOfficeArtExtensionList)subHandler.getObject();
        }
    }

    @Override
    public final void start(String string, Attributes attributes) {
        super.start(string, attributes);
        object = new DrawingMLCTPictureLocking();
        // Each flag is converted with stringToBoolean only when its attribute is present; an
        // absent one leaves the field at its default.
        String noChangeAttbVal = attributes.getValue("noCrop");
        if (noChangeAttbVal != null) {
            ((DrawingMLCTPictureLocking)object).noCrop = stringToBoolean(noChangeAttbVal);
        }
        String noAspectAttbVal = attributes.getValue("noChangeAspect");
        if (noAspectAttbVal != null) {
            ((DrawingMLCTPictureLocking)object).noChangeAspect = stringToBoolean(noAspectAttbVal);
        }
    }
}
