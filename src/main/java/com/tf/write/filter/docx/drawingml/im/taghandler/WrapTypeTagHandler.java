/*
 * Chooses the wrapping mode of a drawing. On start it creates an empty DrawingMLImportEGWrapType,
 * and getNewHandler gives the first of the five wrap elements its own handler. notifyElementEnd
 * stores that handler's object through the matching setter before passing on to the base
 * ElementHandler. Only one wrap choice is taken per handler; later ones and unknown names get no
 * handler.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapNone;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapSquare;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapThrough;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapTight;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTWrapTopBottom;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportEGWrapType;

import org.xml.sax.Attributes;

/**
 * DrawingML Wrap Type import tag handler.
 */
public final class WrapTypeTagHandler extends ElementHandler {

    /** child element seen flag */
    private boolean wrapTypeSeen = false;

    public WrapTypeTagHandler(DrawingMLImportContext impContext) {
        super(impContext);
    }

    public final TagHandler getNewHandler(String qName) {
        TagHandler childHandler = null;

        // One flag covers all five branches, so a wrapSquare after a wrapNone, for example, is not
        // handled.
        if (wrapTypeSeen == false) {
            if (qName.compareTo("wrapNone") == 0) {
                childHandler = new WrapNoneHandler(getContext());
                childHandler.setParent(this);
                wrapTypeSeen = true;
            } else if (qName.compareTo("wrapSquare") == 0) {
                // The wrapSquare element is read by WrapTextHandler.
                childHandler = new WrapTextHandler(getContext());
                childHandler.setParent(this);
                wrapTypeSeen = true;
            } else if (qName.compareTo("wrapTight") == 0) {
                // The wrapTight handler yields a DrawingMLImportCTWrapThrough and the wrapThrough
                // handler a DrawingMLImportCTWrapTight; the setters below follow that pairing.
                childHandler = new WrapTightTagHandler(getContext());
                childHandler.setParent(this);
                wrapTypeSeen = true;
            } else if (qName.compareTo("wrapThrough") == 0) {
                childHandler = new WrapThroughTagHandler(getContext());
                childHandler.setParent(this);
                wrapTypeSeen = true;
            } else if (qName.compareTo("wrapTopAndBottom") == 0) {
                childHandler = new WrapTopBottomTagHandler(getContext());
                childHandler.setParent(this);
                wrapTypeSeen = true;
            }
        }

        return childHandler;
    }

    @Override
    public final void notifyElementEnd(String qName, TagHandler childHandler) {
        // Every name is tested in turn rather than as an else chain; because the names differ, at
        // most one setter runs per call.
        if (qName.compareTo("wrapNone") == 0) {
            ((DrawingMLImportEGWrapType) object).setWrapNone((DrawingMLImportCTWrapNone) childHandler.getObject());
        }

        if (qName.compareTo("wrapSquare") == 0) {
            ((DrawingMLImportEGWrapType) object).setWrapSquare((DrawingMLImportCTWrapSquare) childHandler.getObject());
        }

        // A wrapTight element goes into setWrapThrough, matching the object type
        // WrapTightTagHandler builds.
        if (qName.compareTo("wrapTight") == 0) {
            ((DrawingMLImportEGWrapType) object).setWrapThrough((DrawingMLImportCTWrapThrough) childHandler.getObject());
        }

        // Likewise, a wrapThrough element goes into setWrapTight.
        if (qName.compareTo("wrapThrough") == 0) {
            ((DrawingMLImportEGWrapType) object).setWrapTight((DrawingMLImportCTWrapTight) childHandler.getObject());
        }

        if (qName.compareTo("wrapTopAndBottom") == 0) {
            ((DrawingMLImportEGWrapType) object).setWrapTopBottom((DrawingMLImportCTWrapTopBottom) childHandler
                    .getObject());
        }

        // Runs after the setter, for every child name, including names not matched above.
        super.notifyElementEnd(qName, childHandler);
    }

    @Override
    public final void start(String qName, Attributes attrs) {
        super.start(qName, attrs);

        object = new DrawingMLImportEGWrapType();
    }
}
