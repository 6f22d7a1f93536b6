/*
 * Reads a shape-style element with lnRef, fillRef, effectRef and fontRef children, each given at
 * most one sub-handler. In PICTURE mode, start creates styleRefs and notifyElementEnd stores one
 * StyleRef per child, keyed by StyleType. The fontRef entry is built from the font reference's
 * index and the font handler's picture colour and alpha. In other modes each child's model object
 * is assigned to the matching DrawingMLCTShapeStyle field.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontReference;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeStyle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrixReference;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import java.util.HashMap;

import org.xml.sax.Attributes;

public final class ShapeStyleHandler extends TagHandler {

  /**
   * Raw map from StyleType to StyleRef. start creates it only in PICTURE mode and it is null
   * otherwise, so the PICTURE branch of notifyElementEnd needs start to have run.
   */
  public HashMap styleRefs = null;

  private boolean hasLnRef = false;
  private boolean hasFillRef = false;
  private boolean hasEffectRef = false;
  private boolean hasFontRef = false;
  
  public ShapeStyleHandler(DrawingMLImportContext context) {
    super(context);
  }

  @Override
  public final TagHandler getNewHandler(String qName) {
    TagHandler handler = null;
    if (qName.equals("lnRef")) {
      if (!hasLnRef) {
        // The three matrix references share StyleMatrixReferenceHandler and are told apart only by
        // element name when they end.
        handler = new StyleMatrixReferenceHandler(getContext());
        handler.setParent(this);
        hasLnRef = true;
      }
    } else if (qName.equals("fillRef")) {
      if (!hasFillRef) {
        handler = new StyleMatrixReferenceHandler(getContext());
        handler.setParent(this);
        hasFillRef = true;
      }
    } else if (qName.equals("effectRef")) {
      if (!hasEffectRef) {
        handler = new StyleMatrixReferenceHandler(getContext());
        handler.setParent(this);
        hasEffectRef = true;
      }
    } else if (qName.equals("fontRef")) {
      if (!hasFontRef) {
        handler = new FontReferenceHandler(getContext());
        handler.setParent(this);
        hasFontRef = true;
      }
    }
    return handler;
  }

  @Override
  public final void notifyElementEnd(String qName, TagHandler subHandler) {
    if(getContext().type == DrawingMLImportContext.Type.PICTURE) {
      if (qName.equals("lnRef")) {
        // put would replace an earlier entry for the same key, but the flags give each reference
        // at most one handler.
        styleRefs.put(StyleType.lnRef, ((StyleMatrixReferenceHandler) subHandler).getStyleRef());
      } else if (qName.equals("fillRef")) {
        styleRefs.put(StyleType.fillRef, ((StyleMatrixReferenceHandler) subHandler).getStyleRef());
      } else if (qName.equals("effectRef")) {
        styleRefs.put(StyleType.effectRef, ((StyleMatrixReferenceHandler) subHandler).getStyleRef());
      } else if (qName.equals("fontRef")) {
        FontReferenceHandler handler = (FontReferenceHandler)subHandler;
        
        // fontRef has no ready-made StyleRef, so one is assembled. refIdx comes from the
        // DrawingMLCTFontReference idx; colour and alpha come from the font handler's picture
        // context.
        StyleRef styleRef = new StyleRef();
        styleRef.refIdx = ((DrawingMLCTFontReference) handler.getObject()).idx.getIndex();
        styleRef.color = handler.pictureContext.getColor();
        styleRef.alpha = handler.pictureContext.getAlpha();
        
        styleRefs.put(StyleType.fontRef, styleRef);
      }
    } else {
      if (qName.equals("lnRef")) {
        ((DrawingMLCTShapeStyle) object).lnRef = (DrawingMLCTStyleMatrixReference) subHandler.getObject();
      } else if (qName.equals("fillRef")) {
        ((DrawingMLCTShapeStyle) object).fillRef = (DrawingMLCTStyleMatrixReference) subHandler.getObject();
      } else if (qName.equals("effectRef")) {
        ((DrawingMLCTShapeStyle) object).effectRef = (DrawingMLCTStyleMatrixReference) subHandler.getObject();
      } else if (qName.equals("fontRef")) {
        ((DrawingMLCTShapeStyle) object).fontRef = (DrawingMLCTFontReference) subHandler.getObject();
      }
    }
  }

  @Override
  public final void start(String qName, Attributes attrs) {
    super.start(qName, attrs);
    object = new DrawingMLCTShapeStyle();
    
    if(getContext().type == DrawingMLImportContext.Type.PICTURE) {
      styleRefs = new HashMap();
    }
  }
}
