/*
 * Parses a shape's 3D settings into a DrawingMLCTShape3D. start creates the model and reads the
 * optional z, extrusionH, contourW and prstMaterial attributes. getNewHandler creates one
 * sub-handler per bevelT, bevelB, extrusionClr, contourClr or extLst child, and notifyElementEnd
 * passes each finished object to the matching setter. end closes any active child before reporting
 * to the parent, so start must run before the other callbacks touch the model.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBevel;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

import org.xml.sax.Attributes;

public final class Shape3DHandler extends TagHandler {

  /**
   * There is one flag per child element name. Each flag turns true when the first handler for that
   * name is created, so a repeated element gets no handler.
   */
  private boolean hasBevelT = false;
  private boolean hasBevelB = false;
  private boolean hasExtrusionClr = false;
  private boolean hasContourClr = false;
  private boolean hasExtLst = false;

  public Shape3DHandler(DrawingMLImportContext context) {
    super(context);
  }

  /**
   * @see com.tf.drawing.openxml.drawingml.im.TagHandler#end(java.lang.String)
   */
  @Override
  public final void end(String qName) {
    // The active child is ended first, with a null name, so its result arrives here before this
    // handler reports its own end upward.
    if (child != null) {
      child.end(null);
    }
    if (parent != null) {
      parent.notifyElementEnd(qName, this);
    }

    // Once the parent reference is cleared, a second end call has no parent left to notify.
    if (parent != null) {
      parent = null;
    }
  }

  /**
   * @see com.tf.drawing.openxml.drawingml.im.TagHandler#getNewHandler(java.lang.String)
   */
  @Override
  public final TagHandler getNewHandler(String qName) {
    TagHandler handler = null;
    if (qName.equals("bevelT")) {
      if (!hasBevelT) {
        // bevelT and bevelB share BevelHandler, and extrusionClr and contourClr share
        // ColorHandler. notifyElementEnd tells them apart only by the element name.
        handler = new BevelHandler(getContext());
        handler.setParent(this);
        hasBevelT = true;
      }
    } else if (qName.equals("bevelB")) {
      if (!hasBevelB) {
        handler = new BevelHandler(getContext());
        handler.setParent(this);
        hasBevelB = true;
      }
    } else if (qName.equals("extrusionClr")) {
      if (!hasExtrusionClr) {
        handler = new ColorHandler(getContext());
        handler.setParent(this);
        hasExtrusionClr = true;
      }
    } else if (qName.equals("contourClr")) {
      if (!hasContourClr) {
        handler = new ColorHandler(getContext());
        handler.setParent(this);
        hasContourClr = true;
      }
    }  else if (qName.equals("extLst")) {
      if (!hasExtLst) {
        handler = new OfficeArtExtensionListHandler(getContext());
        handler.setParent(this);
        hasExtLst = true;
      }
    }
    return handler;
  }

  /**
   * @see com.tf.drawing.openxml.drawingml.im.TagHandler#notifyElementEnd(java.lang.String, com.tf.drawing.openxml.drawingml.im.TagHandler)
   */
  @Override
  public final void notifyElementEnd(String qName, TagHandler subHandler) {
    // Dispatch is by the reported element name, not by handler type. Any name other than the five
    // children is ignored.
    if (qName.equals("bevelT")) {
      ((DrawingMLCTShape3D) object).setBevelT((DrawingMLCTBevel) subHandler.getObject());
    } else if (qName.equals("bevelB")) {
      ((DrawingMLCTShape3D) object).setBevelB((DrawingMLCTBevel) subHandler.getObject());
    } else if (qName.equals("extrusionClr")) {
      ((DrawingMLCTShape3D) object).setExtrusionClr((DrawingMLCTColor) subHandler.getObject());
    } else if (qName.equals("contourClr")) {
      ((DrawingMLCTShape3D) object).setContourClr((DrawingMLCTColor) subHandler.getObject());
    } else if (qName.equals("extLst")) {
      ((DrawingMLCTShape3D) object).setExtLst((DrawingMLCTOfficeArtExtensionList) subHandler.getObject());
    }
  }

  /**
   * @see com.tf.drawing.openxml.drawingml.im.TagHandler#start(java.lang.String, org.xml.sax.Attributes)
   */
  @Override
  public final void start(String qName, Attributes attrs) {
    super.start(qName, attrs);
    object = new DrawingMLCTShape3D();
    String value = null;
    // Every attribute is optional, and an absent one leaves the model's default in place. z is
    // parsed as a coordinate, extrusionH and contourW as positive coordinates, and prstMaterial is
    // kept as the raw string. attrs must not be null because getValue is called on it directly.
    value = attrs.getValue("z");
    if (value != null) {
      ((DrawingMLCTShape3D) object).setZ(DrawingMLSTCoordinate.parse(value));
    }
    value = attrs.getValue("extrusionH");
    if (value != null) {
      ((DrawingMLCTShape3D) object).setExtrusionH(DrawingMLSTPositiveCoordinate.parse(value));
    }
    value = attrs.getValue("contourW");
    if (value != null) {
      ((DrawingMLCTShape3D) object).setContourW(DrawingMLSTPositiveCoordinate.parse(value));
    }
    value = attrs.getValue("prstMaterial");
    if (value != null) {
      ((DrawingMLCTShape3D) object).setPrstMaterial(value);
    }
  }
}
