/*
 * Builds a DrawingMLImportCTInline for a drawing placed in the line of text. start creates the
 * model. getNewHandler gives handlers for extent, effectExtent, docPr and cNvGraphicFramePr once
 * each, and for picLocks and hlinkClick on every occurrence. notifyElementEnd stores the size,
 * effect extent and drawing properties on the model and hands the inline's shape context to the
 * shared DocxImportContext. Unlike AnchorHandler, there are no position, simplePos or wrap
 * children.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualDrawingProps;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.HyperlinkHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.NonVisualDrawingPropsHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.NonVisualGraphicFramePropsHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.NonVisualPictureHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.PositiveSize2DTagHandler;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTEffectExtent;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTInline;
import com.tf.write.filter.docx.importer.DocxImportContext;

import org.xml.sax.Attributes;

/**
 * CT_Inline
 */
public final class InlineHandler extends TagHandler{

    /**
     * One flag per once-only child kind. They are never cleared, so a repeated extent,
     * effectExtent, docPr or cNvGraphicFramePr gets null.
     */
    private boolean extentSeen = false;
    private boolean effectExtentSeen = false;
    private boolean docPrSeen = false;
    private boolean cNvGraphicFramePrSeen = false;
    /**
     * Shared import context written in notifyElementEnd without a null check, so it must be
     * non-null.
     */
    private DocxImportContext docxContext = null;

    public InlineHandler(DrawingMLImportContext importHandler, DocxImportContext docxContext){
        super(importHandler);
        this.docxContext = docxContext;
    }

    @Override
    public final void end(String elementName) {
        super.end(elementName);
    }
    
    /**
     * Returns a new handler parented to this one for a recognised name, or null for unknown names
     * and for repeats of the once-only kinds. A repeat returns null directly; unlike
     * AnchorHandler, no other group is tried.
     */
    public final TagHandler getNewHandler(String elementName) {
        if (elementName.equals("extent")) {
            if (!extentSeen) {
                TagHandler result = new PositiveSize2DTagHandler(getContext());
                result.setParent(this);
                extentSeen = true;
                return result;
            }
        } else if (elementName.equals("effectExtent")) {
            if (!effectExtentSeen) {
                TagHandler result = new EffectExtentHandler(getContext());
                result.setParent(this);
                effectExtentSeen = true;
                return result;
            }
        } else if (elementName.equals("docPr")) {
            if (!docPrSeen) {
                TagHandler result = new NonVisualDrawingPropsHandler(getContext());
                result.setParent(this);
                docPrSeen = true;
                return result;
            }
        } else if (elementName.equals("cNvGraphicFramePr")){
            if(!cNvGraphicFramePrSeen){
                TagHandler result = new NonVisualGraphicFramePropsHandler(getContext());
                result.setParent(this);
                cNvGraphicFramePrSeen = true;
                return result;
            }
        } else if ("picLocks".equals(elementName)) {
            TagHandler result = new NonVisualPictureHandler(getContext());
            result.setParent(this);
            return result;
        } else if ("hlinkClick".equals(elementName)) {
            TagHandler result = new HyperlinkHandler(getContext());
            result.setParent(this);
            return result;            
        }
        return null;
    }

    /**
     * Casts the model and each child's object to the expected types, so a child handler that
     * yields another type throws ClassCastException. The model comes from start, which must have
     * run first.
     */
    @Override
    public final void notifyElementEnd(String elementName, TagHandler childHandler) {
        if (elementName.equals("extent")) {
            ((DrawingMLImportCTInline)object).setSize((DrawingMLCTPositiveSize2D)childHandler.getObject());
        } else if (elementName.equals("effectExtent")) {
            ((DrawingMLImportCTInline)object).setEffectExtent((DrawingMLImportCTEffectExtent)childHandler.getObject());
        } else if (elementName.equals("docPr")) {
            ((DrawingMLImportCTInline)object).setDrawingProps((DrawingMLCTNonVisualDrawingProps)childHandler.getObject());
        } else if (elementName.equals("cNvGraphicFramePr")) {
            childHandler.getObject();
        }
        // This runs after every child, matched or not, so docxContext always ends up with this
        // inline's shape context. Unlike AnchorHandler, zOrder is left untouched.
        docxContext.drawingContext = ((DrawingMLImportCTInline)object).shapeContext;
    }

    /**
     * Creates a fresh inline model; only the four dist attributes are examined here.
     */
    @Override
    public final void start(String elementName, Attributes attrs) {
        object = new DrawingMLImportCTInline();
        if (attrs.getValue("distT") != null) {
            WrapDistanceTagHandler.parseDistance(attrs.getValue("distT"));
        }
        if (attrs.getValue("distB") != null) {
            WrapDistanceTagHandler.parseDistance(attrs.getValue("distB"));
        }
        if (attrs.getValue("distL") != null) {
            WrapDistanceTagHandler.parseDistance(attrs.getValue("distL"));
        }
        if (attrs.getValue("distR") != null) {
            WrapDistanceTagHandler.parseDistance(attrs.getValue("distR"));
        }
    }
}
