/*
 * Builds a DrawingMLCTSphereCoords from the lat, lon and rev attributes of its element, each
 * parsed as a positive fixed angle. No child handling is defined here, so start does all the work.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSphereCoords;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import org.xml.sax.Attributes;

public final class SphereCoordsHandler extends TagHandler {

  public SphereCoordsHandler(DrawingMLImportContext context) {
    super(context);
  }

  @Override
  public final void start(String qName, Attributes attrs) {
    super.start(qName, attrs);
    object = new DrawingMLCTSphereCoords();
    // Each attribute is optional, and an absent one leaves its field untouched. attrs must not be
    // null because getValue is called on it directly.
    String value = null;
    value = attrs.getValue("lat");
    if (value != null) {
      ((DrawingMLCTSphereCoords) object).lat = DrawingMLSTPositiveFixedAngle.parse(value);
    }
    value = attrs.getValue("lon");
    if (value != null) {
      ((DrawingMLCTSphereCoords) object).lon = DrawingMLSTPositiveFixedAngle.parse(value);
    }
    value = attrs.getValue("rev");
    if (value != null) {
      ((DrawingMLCTSphereCoords) object).rev = DrawingMLSTPositiveFixedAngle.parse(value);
    }
  }
}
