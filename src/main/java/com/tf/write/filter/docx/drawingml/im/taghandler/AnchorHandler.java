/*
 * Builds a DrawingMLImportCTAnchor from a floating drawing's anchor element during import. start
 * creates the model and reads its attributes. getNewHandler gives each child element its own
 * handler, parented to this one, and allows most child kinds once. notifyElementEnd copies each
 * finished child's object into the model, then publishes the anchor's shape context and
 * relativeHeight to the shared DocxImportContext. start must run before any notifyElementEnd,
 * because the latter casts and writes into the object that start creates.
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
import com.tf.drawing.openxml.drawingml.im.taghandlers.Point2DHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.PositiveSize2DTagHandler;
import com.tf.write.filter.docx.drawingml.im.context.ShapeContext;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTAnchor;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTEffectExtent;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTPosH;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTPosV;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportEGWrapType;
import com.tf.write.filter.docx.importer.DocxImportContext;

import org.xml.sax.Attributes;

/**
 * CT_Anchor
 */
public final class AnchorHandler extends TagHandler{
    /**
     * Each *Seen flag records that a child of that kind already has a handler, so a later child
     * with the same name gets none here. The flags are never reset, so one instance serves one
     * anchor element.
     */
    private boolean simplePosSeen = false;
    private boolean positionHSeen = false;
    private boolean positionVSeen = false;
    private boolean extentSeen = false;
    private boolean effectExtentSeen = false;
    private boolean wrapTypeSeen = false;
    private boolean docPrSeen = false;
    private boolean cNvGraphicFramePrSeen = false;   
    private boolean hlinkClickSeen = false;
    /**
     * Shared import state written at the end of every child element; notifyElementEnd dereferences
     * it without a check, so it must be non-null.
     */
    private DocxImportContext docxContext = null;

    public AnchorHandler(DrawingMLImportContext importHandler, DocxImportContext docxContext) {
        super(importHandler);
        this.docxContext = docxContext;
    }

    /**
     * Names are tested in a fixed order: simplePos, positionH, positionV, extent and effectExtent
     * first, then picLocks, then the wrap-type group, then docPr, cNvGraphicFramePr and
     * hlinkClick. A name from the first group that was already seen does not return at once; it
     * falls through to the wrap-type test. A null result means this element gets no handler.
     */
    public final TagHandler getNewHandler(String elementName) {
        if (elementName.equals("simplePos")) {
            if (!simplePosSeen) {
                TagHandler result = new Point2DHandler(getContext());
                result.setParent(this);
                simplePosSeen = true;
                return result;
            }
        } else if (elementName.equals("positionH")) {
            if (!positionHSeen) {
                PositionHHandler result = new PositionHHandler(getContext());
                result.setParent(this);
                positionHSeen = true;
                return result;
            }
        } else if (elementName.equals("positionV")){
            if (!positionVSeen) {
                PositionVHandler result = new PositionVHandler(getContext());
                result.setParent(this);
                positionVSeen = true;
                return result;
            }
        } else if (elementName.equals("extent")) {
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
        } else if ("picLocks".equals(elementName)) {
            TagHandler result = new NonVisualPictureHandler(getContext());
            result.setParent(this);
            return result;
        }
        // WrapTypeTagHandler itself recognises the wrap-type children: a new group handler is
        // asked for a handler for this name. Only when it returns one is the group handler
        // attached and started under "_EG_WrapType", the name notifyElementEnd matches to store
        // the wrap type. Only the first wrap element is routed this way.
        if (!wrapTypeSeen) {
            WrapTypeTagHandler wrap = new WrapTypeTagHandler(getContext());
            TagHandler result = wrap.getHandler(elementName);
            if (result != null) {
                wrap.setParent(this);
                wrap.start("_EG_WrapType", null);
                wrapTypeSeen = true;
                return result;
            }
        }

        if (elementName.equals("docPr")) {
            if (!docPrSeen) {
                TagHandler result = new NonVisualDrawingPropsHandler(getContext());
                result.setParent(this);
                docPrSeen = true;
                return result;
            }
        } else if(elementName.equals("cNvGraphicFramePr")){
            if(!cNvGraphicFramePrSeen){
                TagHandler result = new NonVisualGraphicFramePropsHandler(getContext());
                result.setParent(this);
                cNvGraphicFramePrSeen = true;
                return result;
            }
        }else if (elementName.equals("hlinkClick")) {
            TagHandler result = new HyperlinkHandler(getContext());
            result.setParent(this);
            return result;            
        }
        return null;
    }

    /**
     * Each recognised name stores the child's object on the anchor model through the matching
     * setter, after a cast to the expected model type. A child that yields another type fails with
     * ClassCastException.
     */
    @Override
    public final void notifyElementEnd(String elementName, TagHandler childHandler) {
        if (elementName.equals("simplePos")) {
            childHandler.getObject();
        } else if (elementName.equals("positionH")) {
            ((DrawingMLImportCTAnchor)object).setPosH((DrawingMLImportCTPosH)childHandler.getObject());
        } else if (elementName.equals("positionV")){
            ((DrawingMLImportCTAnchor)object).setPosV((DrawingMLImportCTPosV)childHandler.getObject());
        } else if (elementName.equals("extent")) {
            ((DrawingMLImportCTAnchor)object).setSize((DrawingMLCTPositiveSize2D)childHandler.getObject());
        } else if (elementName.equals("effectExtent")) {
            ((DrawingMLImportCTAnchor)object).setEffectExtent((DrawingMLImportCTEffectExtent)childHandler.getObject());
        } else if (elementName.equals("_EG_WrapType")){
            ((DrawingMLImportCTAnchor)object).setWrapType((DrawingMLImportEGWrapType)childHandler.getObject());
        } else if (elementName.equals("docPr")) {
            ((DrawingMLImportCTAnchor)object).setDrawingProps((DrawingMLCTNonVisualDrawingProps)childHandler.getObject());
        } else if(elementName.equals("cNvGraphicFramePr")){
            childHandler.getObject();
        }
        // The two context assignments run after every child ends, matched or not, picLocks and
        // hlinkClick included, so the shared context reflects this anchor from the first child
        // onward.
        ShapeContext ctx = ((DrawingMLImportCTAnchor)object).shapeContext;
        docxContext.drawingContext = ctx;
        docxContext.zOrder = ((DrawingMLImportCTAnchor)object).relativeHeight;
    }

    /**
     * Replaces any earlier model with a fresh one, then reads attributes. Boolean attributes turn
     * "1" into "true" before Boolean.parseBoolean, which accepts "true" in any case and gives
     * false otherwise: behindDoc="1" or "TRUE" gives true, "0" or "on" gives false. An absent
     * attribute leaves the model's default. relativeHeight="4294967295" becomes 2147483647, and a
     * non-numeric value makes Long.parseLong throw NumberFormatException.
     */
    @Override
    public final void start(String elementName, Attributes attrs) {
        object = new DrawingMLImportCTAnchor();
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
        if (attrs.getValue("simplePos") != null) {
            String s = attrs.getValue("simplePos");
            // "1" is accepted as true
            if(s.compareTo("1")==0){
            	s = "true";	
            }
            Boolean.valueOf(Boolean.parseBoolean(s));
        }
        // relativeHeight is an unsigned int, so it is read as a long and values above the int range
        // are held at Integer.MAX_VALUE.
        if (attrs.getValue("relativeHeight") != null) {
            ((DrawingMLImportCTAnchor)object).relativeHeight = (int) Math.min(Long.parseLong(attrs.getValue("relativeHeight")), Integer.MAX_VALUE);
        }
        if (attrs.getValue("behindDoc") != null) {
        	String s = attrs.getValue("behindDoc");
            if (s.compareTo("1")==0 ) {
                s = "true";
            }
            ((DrawingMLImportCTAnchor)object).behindDoc = Boolean.parseBoolean(s);
        }
        if (attrs.getValue("locked") != null) {
            String s = attrs.getValue("locked");
            if(s.compareTo("1")==0){
            	s = "true";
            }
            Boolean.valueOf(Boolean.parseBoolean(s));
        }
        // layoutInCell and allowOverlap are passed to setters as boxed Boolean values, while
        // behindDoc above is assigned to a plain field.
        if (attrs.getValue("layoutInCell") != null) {
            String s = attrs.getValue("layoutInCell");
            if(s.compareTo("1")==0){
            	s = "true";
            }
            ((DrawingMLImportCTAnchor)object).setLayoutInCell(Boolean.valueOf(Boolean.parseBoolean(s)));
        }
        if (attrs.getValue("hidden") != null) {
            String s = attrs.getValue("hidden");
            if(s.compareTo("1")==0){
            	s = "true";
            }
            Boolean.valueOf(Boolean.parseBoolean(s));
        }
        
        if(attrs.getValue("allowOverlap") != null) {
            String s = attrs.getValue("allowOverlap");
            if(s.compareTo("1")==0){
            	s = "true";
            }
            ((DrawingMLImportCTAnchor)object).setAllowOverlap(Boolean.valueOf(Boolean.parseBoolean(s)));
        }
    }
}
