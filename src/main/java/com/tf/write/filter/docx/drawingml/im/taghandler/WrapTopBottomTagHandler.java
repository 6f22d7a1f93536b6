/*
 * Builds a DrawingMLImportCTWrapTopBottom for a wrapTopAndBottom element. start reads the optional
 * distT and distB attributes through WrapDistanceTagHandler.parseDistance. The first effectExtent
 * child is parsed by an EffectExtentHandler, and notifyElementEnd stores its result in
 * effectExtent.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTEffectExtent;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapTopBottom;

import org.xml.sax.Attributes;

/**
 * DrawingML Wrap Top &amp; Bottom import tag handler.
 */
public final class WrapTopBottomTagHandler extends TagHandler {

    /** child element seen flag */
    private boolean effectExtentSeen = false;

    public WrapTopBottomTagHandler(DrawingMLImportContext impContext) {
        super(impContext);
    }

    public final TagHandler getNewHandler(String qName) {
        TagHandler childHandler = null;

        // Once an effectExtent has been handed out, later ones get a null handler.
        if (qName.compareTo("effectExtent") == 0 && effectExtentSeen == false) {
            childHandler = new EffectExtentHandler(getContext());
            childHandler.setParent(this);
            effectExtentSeen = true;
        }

        return childHandler;
    }

    @Override
    public final void notifyElementEnd(String qName, TagHandler childHandler) {
        if (qName.compareTo("effectExtent") == 0) {
            ((DrawingMLImportCTWrapTopBottom) object).effectExtent = (DrawingMLImportCTEffectExtent) childHandler
                    .getObject();
        }
    }

    @Override
    public final void start(String qName, Attributes attrs) {
        super.start(qName, attrs);

        // Made anew on every start, so the distance fields stay at their defaults when the
        // attributes are absent.
        object = new DrawingMLImportCTWrapTopBottom();

        if (attrs.getValue("distT") != null)
            ((DrawingMLImportCTWrapTopBottom) object).distT = WrapDistanceTagHandler
                    .parseDistance(attrs.getValue("distT"));

        // An attribute with non-numeric text makes parseDistance throw NumberFormatException,
        // which ends this start call.
        if (attrs.getValue("distB") != null)
            ((DrawingMLImportCTWrapTopBottom) object).distB = WrapDistanceTagHandler
                    .parseDistance(attrs.getValue("distB"));
    }
}
