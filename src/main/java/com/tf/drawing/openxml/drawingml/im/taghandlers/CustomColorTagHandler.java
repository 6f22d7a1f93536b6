/*
 * Builds one DrawingMLCTCustomColor. start reads the optional name attribute, and the single color
 * child is routed through a ColorChoiceTagHandler whose result is stored in the _EG_ColorChoice
 * field.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCustomColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class CustomColorTagHandler extends TagHandler {

  private boolean colorChoiceHandled = false;
  
  /**
   * Create a new CustomColorTagHandler
   * @param context the import context for this handler.
   */
  public CustomColorTagHandler(DrawingMLImportContext context) {
    super(context);
  }

  @Override
  public final TagHandler getNewHandler(String tagName) {
    TagHandler handler = null;
    
    // Only the first tag that ColorChoiceTagHandler recognises is accepted. After that every tag
    // gets null, so a custom color keeps a single color choice.
    if (!colorChoiceHandled) {
      ColorChoiceTagHandler colorChoiceHandler = new ColorChoiceTagHandler(getContext());
      handler = colorChoiceHandler.getHandler(tagName);
      if (handler != null) {
        colorChoiceHandler.setParent(this);
        // The intermediate handler is parented to this one and started under the group name
        // _EG_ColorChoice, which is the name notifyElementEnd matches to store the color.
        colorChoiceHandler.start("_EG_ColorChoice", null);
        
        colorChoiceHandled = true;
      }
    }
    
    return handler;
  }
  
  @Override
  public final void notifyElementEnd(String tagName, TagHandler handler) {
    if (tagName.equals("_EG_ColorChoice")) {
      ((DrawingMLCTCustomColor)object)._EG_ColorChoice = (DrawingMLEGColorChoice)handler.getObject();
    }
  }
  
  @Override
  public final void start(String name, Attributes atts) {
    super.start(name, atts);
    object = new DrawingMLCTCustomColor();
    String attr = null;
    
    attr = atts.getValue("name");
    // A missing name attribute leaves the field at its default.
    if (attr != null) 
      ((DrawingMLCTCustomColor)object).name = attr;
  }
}
