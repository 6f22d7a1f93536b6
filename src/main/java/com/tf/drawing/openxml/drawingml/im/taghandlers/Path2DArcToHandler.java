/*
 * Builds a DrawingMLCTPath2DArcTo model from an arcTo element's attributes. Path2DChoiceHandler
 * creates this handler for an arcTo tag and, when the element ends, stores the object built here
 * as the choice's single path command.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DArcTo;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

import org.xml.sax.Attributes;

/**
 * Reads the arc radii and angles from attributes. No child elements are handled.
 */
public final class Path2DArcToHandler extends TagHandler {
  public Path2DArcToHandler(DrawingMLImportContext context) {
    super(context);
  }

  @Override
  public final void start(String tagName, Attributes attrs) {
    super.start(tagName, attrs);
    // Must be assigned before the attributes are read, because every setter call below casts
    // this.object.
    this.object = new DrawingMLCTPath2DArcTo();
    // Each attribute is parsed only when present. A missing one leaves its field unset.
    if (attrs.getValue("wR") != null)
      ((DrawingMLCTPath2DArcTo)this.object).setWR(DrawingMLSTAdjCoordinate.parse(attrs.getValue("wR")));
    if (attrs.getValue("hR") != null)
      ((DrawingMLCTPath2DArcTo)this.object).setHR(DrawingMLSTAdjCoordinate.parse(attrs.getValue("hR")));
    // The start and sweep angles go through DrawingMLSTAdjAngle, while the two radii above use the
    // coordinate parser.
    if (attrs.getValue("stAng") != null)
      ((DrawingMLCTPath2DArcTo)this.object).setStAng(DrawingMLSTAdjAngle.parse(attrs.getValue("stAng")));
    if (attrs.getValue("swAng") != null)
      ((DrawingMLCTPath2DArcTo)this.object).setSwAng(DrawingMLSTAdjAngle.parse(attrs.getValue("swAng")));
  }
}
