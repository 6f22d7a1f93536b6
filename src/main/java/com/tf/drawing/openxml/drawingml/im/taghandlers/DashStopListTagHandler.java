/*
 * Gathers the dash stops of a custom dash pattern into a DrawingMLCTDashStopList. Each ds child
 * gets its own DashStopTagHandler, and its stop is appended when that child ends.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTDashStop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTDashStopList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class DashStopListTagHandler extends TagHandler {

  /**
   * Create a new DashStopListTagHandler
   * @param context the import context for this handler
   */
  public DashStopListTagHandler(DrawingMLImportContext context) {
    super(context);
  }
  
  @Override
  public final TagHandler getNewHandler(String tagName) {
    TagHandler handler = null;
    // Every ds tag gets a handler, so stops are added in document order and duplicates are kept.
    // Any other tag gets null.
    if (tagName.equals("ds")) {
      handler = new DashStopTagHandler(getContext());
      handler.setParent(this);
    }
    return handler;
  }

  @Override
  public final void notifyElementEnd(String tagName, TagHandler handler) {
    if (tagName.equals("ds")) {
      ((DrawingMLCTDashStopList)object).addDashStop((DrawingMLCTDashStop)handler.getObject());
    }
  }

  @Override
  public final void start(String name, Attributes atts) {
    super.start(name, atts);
    // The list created here receives every stop that notifyElementEnd adds.
    object = new DrawingMLCTDashStopList();
  }
}
