/*
 * Builds a DrawingMLImportCTWrapThrough for a wrapTight element. start reads the wrapText, distL
 * and distR attributes, and the first wrapPolygon child is read through a WrapPathHandler whose
 * result is stored in wrapPolygon. WrapTypeTagHandler hands the finished object to setWrapThrough.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapPath;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapThrough;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTWrapText;

import org.xml.sax.Attributes;

public final class WrapTightTagHandler extends TagHandler {

    /** child element seen flag */
    private boolean wrapPolygonSeen = false;

    public WrapTightTagHandler(DrawingMLImportContext impContext) {
        super(impContext);
    }

    public final TagHandler getNewHandler(String qName) {
        TagHandler childHandler = null;

        // Guards against more than one wrapPolygon: after the first, getNewHandler returns null
        // for that name.
        if (qName.compareTo("wrapPolygon") == 0 && wrapPolygonSeen == false) {
            childHandler = new WrapPathHandler(getContext());
            childHandler.setParent(this);
            wrapPolygonSeen = true;
        }

        return childHandler;
    }

    @Override
    public final void notifyElementEnd(String qName, TagHandler childHandler) {
        // Matches on the element name only; the child's object is cast to
        // DrawingMLImportCTWrapPath, so the handler for this name must yield one.
        if (qName.compareTo("wrapPolygon") == 0) {
            ((DrawingMLImportCTWrapThrough) object).wrapPolygon = (DrawingMLImportCTWrapPath) childHandler.getObject();
        }
    }

    @Override
    public final void start(String qName, Attributes attrs) {
        super.start(qName, attrs);

        // Created before any attribute is read, since the assignments below write straight into
        // it.
        object = new DrawingMLImportCTWrapThrough();

        if (attrs.getValue("wrapText") != null)
            ((DrawingMLImportCTWrapThrough) object).wrapText = DrawingMLSTWrapText.valueOf(attrs.getValue("wrapText"));

        if (attrs.getValue("distL") != null)
            ((DrawingMLImportCTWrapThrough) object).distL = WrapDistanceTagHandler.parseDistance(attrs.getValue("distL"));

        if (attrs.getValue("distR") != null)
            ((DrawingMLImportCTWrapThrough) object).distR = WrapDistanceTagHandler.parseDistance(attrs.getValue("distR"));
    }
}
