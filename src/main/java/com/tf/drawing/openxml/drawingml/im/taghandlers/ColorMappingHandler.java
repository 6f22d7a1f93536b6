/*
 * Builds a DrawingMLCTColorMapping from a clrMap element. start creates the model and copies in
 * each colour-slot attribute that is present. getNewHandler creates a child handler only for the
 * first extLst, and notifyElementEnd stores that child's result on the model. start must run
 * before notifyElementEnd, because the model is created there and notifyElementEnd casts it.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorMapping;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * {@code <clrMap>}
 */
public final class ColorMappingHandler extends TagHandler {
    /**
     * Set once the first extLst handler is created, so a later extLst gets no handler and cannot
     * replace the first list.
     */
    private boolean extLstHandled;

    public ColorMappingHandler(DrawingMLImportContext context) {
        super(context);
        extLstHandled = false;
    }

    @Override
    public final TagHandler getNewHandler(String localName) {
        TagHandler handler = null;
        // Any other child name, or a second extLst, yields null.
        if (localName.equals("extLst") && !extLstHandled) {
            handler = new OfficeArtExtensionListHandler(getContext());

            // The parent link lets the child report back through notifyElementEnd when it ends.
            handler.setParent(this);

            extLstHandled = true;
        }
        return handler;
    }

    @Override
    public final void notifyElementEnd(String localName, TagHandler childHandler) {
        if (localName.equals("extLst")) {
            DrawingMLCTColorMapping ctColorMapping = (DrawingMLCTColorMapping) object;
            // The cast holds because extLst children are only ever handled by the
            // OfficeArtExtensionListHandler created above.
            ctColorMapping.extLst = (DrawingMLCTOfficeArtExtensionList) childHandler.getObject();
        }
    }

    @Override
    public final void start(String localName, Attributes attribute) {
        super.start(localName, attribute);

        // A new model is made on each start, so values from an earlier element do not carry over.
        this.object = new DrawingMLCTColorMapping();

        // attributes
        String bg1, tx1, bg2, tx2, accent1, accent2, accent3, accent4, accent5, accent6, hlink, folHlink;

        // getValue returns null for an absent attribute, and the checks below use that to tell a
        // missing attribute from a present one.
        bg1 = attribute.getValue("bg1");
        tx1 = attribute.getValue("tx1");
        bg2 = attribute.getValue("bg2");
        tx2 = attribute.getValue("tx2");

        accent1 = attribute.getValue("accent1");
        accent2 = attribute.getValue("accent2");
        accent3 = attribute.getValue("accent3");

        accent4 = attribute.getValue("accent4");
        accent5 = attribute.getValue("accent5");
        accent6 = attribute.getValue("accent6");

        hlink = attribute.getValue("hlink");
        folHlink = attribute.getValue("folHlink");

        // Each slot is assigned only when its attribute was present, so an absent attribute leaves
        // the value the new model starts with. For example, bg1="lt1" with no tx1 sets only bg1.
        if (bg1 != null) {
            ((DrawingMLCTColorMapping) object).bg1 = bg1;
        }

        if (tx1 != null) {
            ((DrawingMLCTColorMapping) object).tx1 = tx1;
        }

        if (bg2 != null) {
            ((DrawingMLCTColorMapping) object).bg2 = bg2;
        }

        if (tx2 != null) {
            ((DrawingMLCTColorMapping) object).tx2 = tx2;
        }

        if (accent1 != null) {
            ((DrawingMLCTColorMapping) object).accent1 = accent1;
        }

        if (accent2 != null) {
            ((DrawingMLCTColorMapping) object).accent2 = accent2;
        }

        if (accent3 != null) {
            ((DrawingMLCTColorMapping) object).accent3 = accent3;
        }

        if (accent4 != null) {
            ((DrawingMLCTColorMapping) object).accent4 = accent4;
        }

        if (accent5 != null) {
            ((DrawingMLCTColorMapping) object).accent5 = accent5;
        }

        if (accent6 != null) {
            ((DrawingMLCTColorMapping) object).accent6 = accent6;
        }

        if (hlink != null) {
            ((DrawingMLCTColorMapping) object).hlink = hlink;
        }

        if (folHlink != null) {
            ((DrawingMLCTColorMapping) object).folHlink = folHlink;
        }
    }
}
