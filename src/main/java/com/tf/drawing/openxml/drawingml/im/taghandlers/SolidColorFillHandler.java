/*
 * Reads a solid fill whose single colour child is claimed by a ColorChoiceTagHandler group. start
 * creates the DrawingMLCTSolidColorFillProperties model and, in PICTURE mode, a
 * PictureColorContext. When the group ends as _EG_ColorChoice, notifyElementEnd puts its
 * pictureColor into that context in PICTURE mode, or its model object on the fill otherwise.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class SolidColorFillHandler extends TagHandler {

  /**
   * Non-null only after start in PICTURE mode, and notifyElementEnd dereferences it in that mode.
   */
  public PictureColorContext pictureContext = null;
  private boolean hasColorChoice = false;

  public SolidColorFillHandler(DrawingMLImportContext context) {
    super(context);
  }

  @Override
  public final TagHandler getNewHandler(String qName) {
    TagHandler handler = null;
    ColorChoiceTagHandler colorChoiceHandler = null;
    // A new group is built on each call until one accepts a colour. The handler returned is the
    // one the group gave for qName, while the group itself is parented here and started as
    // _EG_ColorChoice.
    if (!hasColorChoice &&
        // _EG_ColorChoice, only one child element is allowed.
        (handler = (colorChoiceHandler = new ColorChoiceTagHandler(getContext())).getHandler(qName)) != null) {
      hasColorChoice = true;
      colorChoiceHandler.setParent(this);
      colorChoiceHandler.start("_EG_ColorChoice", null);
    }
    return handler;
  }

  @Override
  public final void notifyElementEnd(String qName, TagHandler subHandler) {
    if(getContext().type == DrawingMLImportContext.Type.PICTURE) {
      if (qName.equals("_EG_ColorChoice")) {
        ColorChoiceTagHandler colorChoiceTagHandler = (ColorChoiceTagHandler) subHandler;
        pictureContext.setColor(colorChoiceTagHandler.pictureColor);
      }
    }
    else {
      if (qName.equals("_EG_ColorChoice")) {
        ((DrawingMLCTSolidColorFillProperties) object).setColorChoice(
          (DrawingMLEGColorChoice) subHandler.getObject());
      }
    }
  }

  @Override
  public final void start(String qName, Attributes attrs) {
    super.start(qName, attrs);
    object = new DrawingMLCTSolidColorFillProperties();
    
    if(getContext().type == DrawingMLImportContext.Type.PICTURE) {
      pictureContext = new PictureColorContext();
    }
  }
}
