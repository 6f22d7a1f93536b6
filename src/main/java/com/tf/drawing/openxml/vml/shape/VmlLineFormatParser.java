package com.tf.drawing.openxml.vml.shape;

import com.tf.common.openxml.types.ComplexType;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.vml.shape.CSS2UnitValue.Unit;
import com.tf.drawing.openxml.vml.im.types.ST_ColorType;
import com.tf.drawing.openxml.vml.im.types.ST_Double;
import com.tf.drawing.openxml.vml.im.types.ST_TrueFalse;

import org.xml.sax.Attributes;

final class VmlLineFormatParser extends VmlTagHandler {
  final VmlShapeReader context;
  
  VmlLineFormatParser(VmlShapeReader context) {
    super(context);
    this.context = context;
  }

  @Override
  @lombok.SneakyThrows
  public final void onStart(String localName, Attributes atts) {
    // Without a current shape the whole element is ignored.
    if (context.curShape != null) {
      LineFormat lineFormat = context.curShape.getLineFormat();
      // A missing or constant format is replaced by a new one, so a shared constant is never
      // modified.
      if (lineFormat == null || lineFormat.isConstant())
        lineFormat = new LineFormat(false);

      ComplexType.hasAttribute("urn:schemas-microsoft-com:office:office", "althref", atts);

      // optional color of the line
      if (ComplexType.hasAttribute(null, "color", atts)) {
        MSOColor scolor = ST_ColorType.parse(atts.getValue("color"));
        // A color that fails to parse falls back to black.
        lineFormat.setColor(scolor == null ? MSOColor.BLACK : scolor);
      }

      // color to blend with to
      if (ComplexType.hasAttribute(null, "color2", atts)) {
        MSOColor color2 = ST_ColorType.parse(atts.getValue("color2"));
        // An unparsable color2 is ignored and the previous back color is kept.
        if (color2 != null)
          lineFormat.setBackColor(color2);
      }

      // dash style of the line
      if (ComplexType.hasAttribute(null, "dashstyle", atts)) {
        String dashstyle = atts.getValue("dashstyle");
        // "1 1" is matched exactly, while the named styles ignore case. Unknown values leave the
        // previous dash style.
        if (dashstyle.equals("1 1"))
          lineFormat.setDashStyle(2);
        else if (dashstyle.equalsIgnoreCase("solid"))
          lineFormat.setDashStyle(0);
        else if (dashstyle.equalsIgnoreCase("dash"))
          lineFormat.setDashStyle(6);
        else if (dashstyle.equalsIgnoreCase("dashdot"))
          lineFormat.setDashStyle(8);
        else if (dashstyle.equalsIgnoreCase("longdash"))
          lineFormat.setDashStyle(7);
        else if (dashstyle.equalsIgnoreCase("longdashdot"))
          lineFormat.setDashStyle(9);
        else if (dashstyle.equalsIgnoreCase("longdashdotdot"))
          lineFormat.setDashStyle(10);
        // otherwise the default
      }

      // type of arrow to draw at the ending point of the line
      if (ComplexType.hasAttribute(null, "endarrow", atts)) {
        String endarrow = atts.getValue("endarrow");
        // Values are case-sensitive. Any unlisted value, including "none", resets to 0.
        if (endarrow.equals("block")) // a block arrow
          lineFormat.setStrokeFlag(1);
        else if (endarrow.equals("classic"))// a triangular arrow
          lineFormat.setStrokeFlag(2);
        else if (endarrow.equals("diamond"))// a diamond arrow
          lineFormat.setStrokeFlag(3);
        else if (endarrow.equals("oval"))// an circular arrow
          lineFormat.setStrokeFlag(4);
        else if (endarrow.equals("open")) // an open line arrow
          lineFormat.setStrokeFlag(5);
        else
          lineFormat.setStrokeFlag(0);// no arrow
      }

      // length of the arrowhead at the ending point of the line
      if (ComplexType.hasAttribute(null, "endarrowlength", atts)) {
        String endarrowlength = atts.getValue("endarrowlength");
        // Only "short" and "long" are matched, and anything else, including "medium", maps to 1.
        if (endarrowlength.equals("short"))
          lineFormat.setEndArrowWidth(0);
        else if (endarrowlength.equals("long"))
          lineFormat.setEndArrowWidth(2);
        else
          lineFormat.setEndArrowWidth(1);// An arrowhead of medium length
      }

      // width of the arrowhead at the ending point of the line
      if (ComplexType.hasAttribute(null, "endarrowwidth", atts)) {
        String endarrowwidth = atts.getValue("endarrowwidth");
        if (endarrowwidth.equals("narrow"))
          lineFormat.setEndArrowLength(0);
        else if (endarrowwidth.equals("wide"))
          lineFormat.setEndArrowLength(2);
        else
          lineFormat.setEndArrowLength(1);
      }

      // Endpoint for lines
      if (ComplexType.hasAttribute(null, "endcap", atts)) {
        String endcap = atts.getValue("endcap");
        // Any value other than square or round maps to 2.
        if (endcap.equals("square"))
          lineFormat.setBeginArrowhead(1);
        else if (endcap.equals("round"))
          lineFormat.setBeginArrowhead(0);
        else // endcap.equals("flat")
          lineFormat.setBeginArrowhead(2);
      }

      // type of fill for the line
      if (ComplexType.hasAttribute(null, "filltype", atts)) {
        String filltype = atts.getValue("filltype");
        // Unlisted values map to 0.
        if (filltype.equals("tile"))
          lineFormat.setJoinType(2);
        else if (filltype.equals("pattern"))
          lineFormat.setJoinType(1);
        else if (filltype.equals("frame"))
          lineFormat.setJoinType(3);
        else
          lineFormat.setJoinType(0);
      }

      // superimpose the border
      ComplexType.hasAttribute("urn:schemas-microsoft-com:office:office",
          "forcedash", atts);

      // URL that is associated with the object
      ComplexType.hasAttribute("urn:schemas-microsoft-com:office:office",
          "href", atts);

      // identifier for this shape object
      ComplexType.hasAttribute(null, "id", atts);

      // image rotates with the shape
      ComplexType.hasAttribute(null, "imagealignshape", atts);

      // whether the image is allowed to stretch
      ComplexType.hasAttribute(null, "imageaspect", atts);

      // specifying the image size
      ComplexType.hasAttribute(null, "imagesize", atts);

      // size of the internal margin of the pen
      ComplexType.hasAttribute(null, "insetpen", atts);

      // type of join points for the polyline
      if (ComplexType.hasAttribute(null, "joinstyle", atts)) {
        String joinstyle = atts.getValue("joinstyle");
        if (joinstyle.equals("bevel"))// 2 adjacent lines are connected
          // by a straight line
          lineFormat.setEndArrowhead(0);
        else if (joinstyle.equals("miter"))// two lines are attached at
          // an angle
          lineFormat.setEndArrowhead(1);
        else
          // a round join where two lines are attached with a circular line.
          lineFormat.setEndArrowhead(2);
      }

      // type of double line to be drawn
      if (ComplexType.hasAttribute(null, "linestyle", atts)) {
        String linestyle = atts.getValue("linestyle");
        // Matched ignoring case. "single" and unlisted values map to 0.
        if (linestyle.equalsIgnoreCase("thinThin"))
          // a thin line followed by another thin line.
          lineFormat.setCompoundType(1);
        else if (linestyle.equalsIgnoreCase("thinThick"))// a thin line followed by a wide line
          lineFormat.setCompoundType(3);
        else if (linestyle.equalsIgnoreCase("thickThin"))// a wide line followed by a thin line.
          lineFormat.setCompoundType(2);
        else if (linestyle.equalsIgnoreCase("thickBetweenThin"))// a wide line between thin lines.
          lineFormat.setCompoundType(4);
        else
          lineFormat.setCompoundType(0);
      }

      // limit to reduce miter length
      if (ComplexType.hasAttribute(null, "miterlimit", atts)) {
        String miterlimit = atts.getValue("miterlimit");
        try {
          // Only whole numbers are accepted. A value such as "8.5" throws and falls back to 8.0.
          int limit = Integer.parseInt(miterlimit);
          lineFormat.setMiterLimit((double) limit);
        } catch (NumberFormatException nf) {
          lineFormat.setMiterLimit(8.0);
        }
      }

      // whether the line is to be shown
      if (ComplexType.hasAttribute(null, "on", atts)) {
        lineFormat.setVisible(ST_TrueFalse.parse(atts.getValue("on")).asBoolean());
      }

      // opacity of the line
      if (ComplexType.hasAttribute(null, "opacity", atts)) {
        lineFormat.setBeginArrowScale(ST_Double.parse(atts.getValue("opacity")));
      }

      // type of arrow to draw at the starting point of the line
      if (ComplexType.hasAttribute(null, "startarrow", atts)) {
        String startarrow = atts.getValue("startarrow");
        if (startarrow.equals("block")) // a block arrow
          lineFormat.setFillStyle(1);
        else if (startarrow.equals("classic"))// a triangular arrow
          lineFormat.setFillStyle(2);
        else if (startarrow.equals("diamond"))// a diamond arrow
          lineFormat.setFillStyle(3);
        else if (startarrow.equals("oval"))// an circular arrow
          lineFormat.setFillStyle(4);
        else if (startarrow.equals("open")) // an open line arrow
          lineFormat.setFillStyle(5);
        else
          lineFormat.setFillStyle(0);// no arrow
      }

      // length of the arrowhead at the starting point of the line
      if (ComplexType.hasAttribute(null, "startarrowlength", atts)) {
        String startarrowlength = atts.getValue("startarrowlength");
        if (startarrowlength.equals("short"))
          lineFormat.setBeginArrowWidth(0);
        else if (startarrowlength.equals("long"))
          lineFormat.setBeginArrowWidth(2);
        else
          lineFormat.setBeginArrowWidth(1);// An arrowhead of medium
        // length
      }

      // width of the arrowhead at the starting point of the line
      if (ComplexType.hasAttribute(null, "startarrowwidth", atts)) {
        String startarrowwidth = atts.getValue("startarrowwidth");
        if (startarrowwidth.equals("narrow"))
          lineFormat.setBeginArrowLength(0);
        else if (startarrowwidth.equals("wide"))
          lineFormat.setBeginArrowLength(2);
        else
          lineFormat.setBeginArrowLength(1);
      }

      // text alternative for object
      ComplexType.hasAttribute("urn:schemas-microsoft-com:office:office",
          "title", atts);

      // weight of the line
      if (ComplexType.hasAttribute(null, "weight", atts)) {
        String weight = atts.getValue("weight");
        try {
          lineFormat.setTransparency(CSS2UnitValue.parsePoints(weight, Unit.emu));
        } catch (NumberFormatException nf) {
          lineFormat.setTransparency(1.0);
        }
      }
      
      // image map to be display in the line
      int bid = context.addBlip(atts);
      // A negative id means no image was added, and the previous value is kept.
      if (bid >= 0) {
        lineFormat.setCapStyle(bid);
      }

      // Stored back so that a newly created format replaces the one on the shape.
      context.curShape.setLineFormat(lineFormat);
    }
  }
}
