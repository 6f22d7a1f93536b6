/*
 * Reads a soft-edges effect. start builds a DrawingMLCTSoftEdgesEffect with the optional rad
 * attribute parsed as a positive coordinate. In PICTURE mode it also fills a
 * SoftEdgesFormatContext whose radius copies that parsed value.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.SoftEdgesFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSoftEdgesEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

import org.xml.sax.Attributes;

public final class SoftEdgesEffectHandler extends TagHandler {

  /**
   * Null outside PICTURE mode. In PICTURE mode radius keeps its default when rad is absent.
   */
  SoftEdgesFormatContext pictureContext;
  
  public SoftEdgesEffectHandler(DrawingMLImportContext context) {
    super(context);
  }

  @Override
  public final void start(String qName, Attributes attrs) {
    super.start(qName, attrs);

    object = new DrawingMLCTSoftEdgesEffect();
    if (attrs.getValue("rad") != null) {
      ((DrawingMLCTSoftEdgesEffect) object).setRad(DrawingMLSTPositiveCoordinate.parse(attrs
        .getValue("rad")));
    }
    
    if(getContext().type == DrawingMLImportContext.Type.PICTURE) {
      pictureContext = new SoftEdgesFormatContext();
      // The radius is read back from the model, so the picture context and the model hold the same
      // value.
      if(((DrawingMLCTSoftEdgesEffect) object).getRad() != null) {
        pictureContext.radius = ((DrawingMLCTSoftEdgesEffect) object).getRad().value;
      }
    }
  }
}
