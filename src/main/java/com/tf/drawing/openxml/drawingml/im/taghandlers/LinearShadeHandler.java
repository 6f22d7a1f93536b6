/*
 * Reads a linear gradient element's ang and scaled attributes into a
 * DrawingMLCTLinearShadeProperties. For a PICTURE import context it also copies them into a
 * FillFormatContext.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLinearShadeProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import org.xml.sax.Attributes;

public final class LinearShadeHandler extends TagHandler {
  // This fillFormat is used only in Picture import process.
  FillFormatContext fillFormat = null;
  
  // CONSTRUCTORS
  public LinearShadeHandler(final DrawingMLImportContext context) {
    super(context);
  } // end LinearShadeHandler

  // ----------------- Methods of the TagHandler --------------------------------------
  @Override
  public final void start(final String name, final Attributes attributes) {
    super.start(name, attributes);
    
    // create an object
    this.object = new DrawingMLCTLinearShadeProperties();
    
    // ang
    if (attributes.getValue("ang") != null) {
      // ang is parsed by DrawingMLSTPositiveFixedAngle.parse and scaled by stringToBoolean. An
      // absent attribute leaves the model's value null, which the picture branch below checks
      // before copying.
      final String ang = attributes.getValue("ang");
      ((DrawingMLCTLinearShadeProperties)this.object).setAng(DrawingMLSTPositiveFixedAngle.parse(ang));
    }

    // scaled
    if (attributes.getValue("scaled") != null) {
      final String scaled = attributes.getValue("scaled");
      ((DrawingMLCTLinearShadeProperties)this.object).setScaled(stringToBoolean(scaled));
    }

    // convert to the picture fill format
    if(getContext().type == DrawingMLImportContext.Type.PICTURE) {
      // fillFormat is created only in picture mode and stays null otherwise. The angle is
      // converted through getDegrees, and each setting is copied only when the model holds a value
      // for it.
      fillFormat = new FillFormatContext();
      
      if(((DrawingMLCTLinearShadeProperties)this.object).getAng() != null) {
        fillFormat.gradientAngle = ((DrawingMLCTLinearShadeProperties)this.object).getAng().getDegrees();
      }
      if(((DrawingMLCTLinearShadeProperties)this.object).getScaled() != null) {
        fillFormat.setGradientScaled(((DrawingMLCTLinearShadeProperties)this.object).getScaled().booleanValue());
      }
    }
  } // end start()
}
