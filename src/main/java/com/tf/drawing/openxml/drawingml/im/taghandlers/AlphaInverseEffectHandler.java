/*
 * Builds a DrawingMLCTAlphaInverseEffect and accepts at most one colour child. start creates the
 * model. getNewHandler passes a nested colour element to a ColorChoiceTagHandler group started as
 * _EG_ColorChoice, and notifyElementEnd stores that group's object on the model when the group
 * ends.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaInverseEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class AlphaInverseEffectHandler extends TagHandler {

  /**
   * Set by the first colour child the group accepts, so no handler is created for any later colour
   * child.
   */
  private boolean hasColorChoice = false;

  public AlphaInverseEffectHandler(DrawingMLImportContext context) {
    super(context);
  }

  @Override
  public final TagHandler getNewHandler(String qName) {
    TagHandler handler = null;
    ColorChoiceTagHandler colorChoiceHandler = null;
    if (!hasColorChoice &&
        (handler = (colorChoiceHandler = new ColorChoiceTagHandler(getContext())).getHandler(qName)) != null) {
      hasColorChoice = true;
      colorChoiceHandler.setParent(this);
      // The group is started with the synthetic name that notifyElementEnd matches. The handler
      // returned is the one the group gave for qName, not the group itself.
      colorChoiceHandler.start("_EG_ColorChoice", null);
    }
    return handler;
  }

  @Override
  public final void notifyElementEnd(String qName, TagHandler subHandler) {
    if (qName.equals("_EG_ColorChoice")) {
      ((DrawingMLCTAlphaInverseEffect) object)._EG_ColorChoice = (DrawingMLEGColorChoice) subHandler.getObject();
    }
  }

  @Override
  public final void start(String qName, Attributes attrs) {
    super.start(qName, attrs);
    object = new DrawingMLCTAlphaInverseEffect();
  }
}
