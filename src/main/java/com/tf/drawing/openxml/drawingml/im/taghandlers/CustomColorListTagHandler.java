/*
 * Collects custom colors into a DrawingMLCTCustomColorList. Each custClr child is parsed by its
 * own CustomColorTagHandler, and when that child ends its color is appended to the list created in
 * start.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCustomColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCustomColorList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class CustomColorListTagHandler extends TagHandler {

  /**
   * Create a new CustomColorListTagHandler.
   * @param context The import context for this handler
   */
  public CustomColorListTagHandler(DrawingMLImportContext context) {
    super(context);
  }

  @Override
  public final TagHandler getNewHandler(String tagName) {
    TagHandler handler = null;
    
    // There is no once-only flag here, so every custClr child gets a fresh handler and duplicates
    // are all added in document order. Any other tag gets null.
    if (tagName.equals("custClr")) {
      handler = new CustomColorTagHandler(getContext());
      handler.setParent(this);
    }
    
    return handler;
  }

  @Override
  public final void notifyElementEnd(String tagName, TagHandler handler) {
    if (tagName.equals("custClr")) {
      ((DrawingMLCTCustomColorList)object).addCustomColor((DrawingMLCTCustomColor)handler.getObject());
    }
  }
  
  @Override
  public final void start(String name, Attributes atts) {
    super.start(name, atts);
    object = new DrawingMLCTCustomColorList();
  }
}
