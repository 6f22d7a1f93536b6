/*
 * Reads a line-end element's type, w and len attributes into a DrawingMLCTLineEndProperties and
 * turns their keyword values into integer codes that the picture line format uses. start must run
 * first, because all three resolvers cast and read the object it creates.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineEndProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class LineEndHandler extends TagHandler {
  // CONSTRUCTORS
  public LineEndHandler(final DrawingMLImportContext context) {
    super(context);
  } // end LineEndHandler
  
  // ----------------- Attribute Resolver --------------------------------------
  public final Integer getType() {
    // Maps type keywords to codes: none 0, triangle 1, stealth 2, diamond 3, oval 4, arrow 5. An
    // absent or unknown value gives null, so a caller can tell "not set" apart from code 0.
    final String type = ((DrawingMLCTLineEndProperties)this.object).getType();
    
    if ("arrow".equals(type)) {
      return 5;
    } else if ("diamond".equals(type)) {
      return 3;
    } else if ("none".equals(type)) {
      return 0;
    } else if ("oval".equals(type)) {
      return 4;
    } else if ("stealth".equals(type)) {
      return 2;
    } else if ("triangle".equals(type)) {
      return 1;
    } else {
      return null;
    }
  } // end getType()
  
  /**
   * Maps w to 0 for sm, 1 for med and 2 for lg; anything else, including a missing attribute,
   * gives null. getLength applies the same scale to len.
   */
  public final Integer getWidth() {
    final String w = ((DrawingMLCTLineEndProperties)this.object).getW();
    
    if ("lg".equals(w)) {
      return 2;
    } else if ("med".equals(w)) {
      return 1;
    } else if ("sm".equals(w)) {
      return 0;
    } else {
      return null;
    }
  } // end getWidth()
  
  public final Integer getLength() {
    final String len = ((DrawingMLCTLineEndProperties)this.object).getLen();
    
    if ("lg".equals(len)) {
      return 2;
    } else if ("med".equals(len)) {
      return 1;
    } else if ("sm".equals(len)) {
      return 0;
    } else {
      return null;
    }
  } // end getLength()
  

  /**
   * Only attributes that are present are copied, so absent ones keep the model's defaults;
   * attributes must not be null here, since getValue is called on it directly.
   */
  @Override
  public final void start(final String name, final Attributes attributes) {
    super.start(name, attributes);
    
    // create an object
    this.object = new DrawingMLCTLineEndProperties();
    
    // attributes
    if (attributes.getValue("type") != null) {
      final String type = attributes.getValue("type");
      ((DrawingMLCTLineEndProperties)this.object).setType(type);
    }
    if (attributes.getValue("w") != null) {
      final String w = attributes.getValue("w");
      ((DrawingMLCTLineEndProperties)this.object).setW(w);
    }
    if (attributes.getValue("len") != null) {
      final String len = attributes.getValue("len");
      ((DrawingMLCTLineEndProperties)this.object).setLen(len);
    }
  } // end start()
}
