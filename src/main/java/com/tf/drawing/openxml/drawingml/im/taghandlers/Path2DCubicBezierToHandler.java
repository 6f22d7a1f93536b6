/*
 * Builds a DrawingMLCTPath2DCubicBezierTo by adding each pt child, parsed by an AdjPoint2DHandler,
 * with addPt in the order the pt elements end.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DCubicBezierTo;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class Path2DCubicBezierToHandler extends TagHandler {
  public Path2DCubicBezierToHandler(DrawingMLImportContext context) {
    super(context);
  }

  @Override
  public final TagHandler getNewHandler(String tag) {
    TagHandler childHandler = null;
    // There is no count limit here: every pt gets a handler, so the number of points stored is
    // however many the element contains, and any other tag gets null.
    if (tag.equals("pt")) {
      childHandler = new AdjPoint2DHandler(getContext());
      childHandler.setParent(this);
    }
    return childHandler;
  }

  @Override
  public final void notifyElementEnd(String tag, TagHandler handler) {
    if (tag.equals("pt")) {
      ((DrawingMLCTPath2DCubicBezierTo)this.object).addPt((DrawingMLCTAdjPoint2D)handler.getObject());
    }
  }

  @Override
  public final void start(String tagName, Attributes attrs) {
    super.start(tagName, attrs);
    // Each start replaces the object, so points from an earlier element are not carried over.
    this.object = new DrawingMLCTPath2DCubicBezierTo();
  }
}
