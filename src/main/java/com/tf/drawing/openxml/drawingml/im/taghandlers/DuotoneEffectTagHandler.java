/*
 * Parses a duotone effect whose color children arrive through ColorChoiceTagHandler. In picture
 * mode the colors are written to a BlipFormatContext made in start. Otherwise each color choice is
 * appended to the DrawingMLCTDuotoneEffect model.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTDuotoneEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class DuotoneEffectTagHandler extends TagHandler {

  //for picture
  BlipFormatContext blipFormatContext = null;
  
  /**
   * Create a new DuotoneEffectTagHandler.
   * @param context the import context for this handler 
   */
  public DuotoneEffectTagHandler(DrawingMLImportContext context) {
    super(context);
  }

  @Override
  public final TagHandler getNewHandler(String tagName) {
    TagHandler handler = null;
    
    // There is no once-only flag, so every recognised color tag gets a handler. Unrecognised tags
    // get null.
    ColorChoiceTagHandler colorChoiceHandler = new ColorChoiceTagHandler(getContext());
    handler = colorChoiceHandler.getHandler(tagName);
    if (handler != null) {
      colorChoiceHandler.setParent(this);
      // Starting the intermediate handler under _EG_ColorChoice gives its end notification the
      // name that notifyElementEnd matches.
      colorChoiceHandler.start("_EG_ColorChoice", null);
    }
    
    return handler;
  }
  
  @Override
  public final void notifyElementEnd(String tagName, TagHandler handler) {
    if (getContext().type == Type.PICTURE) {
      if (tagName.equals("_EG_ColorChoice")) {
        ColorChoiceTagHandler colorChoiceHandler = (ColorChoiceTagHandler)handler;
        
        // The first color to end fills duotoneSecondColor while it is still null, and every later
        // color overwrites duotoneColor. With two colors A then B, A becomes the second color and
        // B the duotone color.
        if (blipFormatContext.duotoneSecondColor == null) {
          blipFormatContext.duotoneSecondColor = colorChoiceHandler.pictureColor.getColor();
        } else {
          blipFormatContext.duotoneColor = colorChoiceHandler.pictureColor.getColor();
        }
      }
    } else {
      if (tagName.equals("_EG_ColorChoice")) {
        ((DrawingMLCTDuotoneEffect)object).addColorChoice((DrawingMLEGColorChoice)handler.getObject());
      }
    }
  }

  @Override
  public final void start(String name, Attributes atts) {
    super.start(name, atts);
    object = new DrawingMLCTDuotoneEffect();
    
    // blipFormatContext exists only in picture mode, matching the branch in notifyElementEnd that
    // reads it.
    if (getContext().type == Type.PICTURE) {
      this.blipFormatContext = new BlipFormatContext();
    }
  }
}
