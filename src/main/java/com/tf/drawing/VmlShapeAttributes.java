/*
 * Package-level helpers that parse single VML attribute strings and store the result on an
 * AutoShape, either as an own property or through putOwnValue. Each helper builds a new value
 * object from its string and never reads the shape's current state. setAdjustHandles carries most
 * of the logic: it turns each colon-separated handle description into an AdjustHandle whose
 * handleType depends on which parts are present.
 */
package com.tf.drawing;

import com.tf.drawing.vml.ArgumentPoint;
import com.tf.drawing.vml.TextBoxRect;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.VmlValueParser;

import java.util.StringTokenizer;
import java.util.regex.Pattern;

public final class VmlShapeAttributes {

  /**
   * Pattern.quote makes each delimiter literal for the regex-based String.split. This matters most
   * for |, which means alternation in a regex.
   */
  public static final String PIPE_SPLIT = Pattern.quote("|");
  public static final String SEMICOLON_SPLIT = Pattern.quote(";");
  public static final String COLON_SPLIT = Pattern.quote(":");

  static void setAdjustValues(AutoShape autoshape, String s) {
    int ai[] = VmlValueParser.parseIntList(s);

    // Adjust values are stored by position, index 0 first; indices beyond the parsed list are not
    // touched.
    for (int i = 0; i < ai.length; i++)
      autoshape.setOwnAdjustValue(i, ai[i]);
  }

  static void setFormulas(AutoShape autoshape, String as[]) {
    int i = as.length;
    Formula formulas[] = new Formula[i];

    for (int j = 0; j < i; j++) {
      formulas[j] = new Formula();
      formulas[j].parseEquation(as[j]);
    }

    autoshape.setOwnObjectProperty(IShape.FORMULAS, formulas);
  }

  static void setPath(AutoShape autoshape, String s) {
    VmlPath vmlpath = new VmlPath(s);
    autoshape.setOwnObjectProperty(IShape.PATH, vmlpath);
  }

  static void setAdjustHandles(AutoShape autoshape, String as[]) {
    int i = as.length;
    AdjustHandle adjustHandles[] = new AdjustHandle[i];
    for (int j = 0; j < i; j++) {
      AdjustHandle adjusthandle = new AdjustHandle();
      // String.split drops trailing empty parts, so "#0,center:::0,10800:" yields four parts.
      // Parts that are missing become empty strings below.
      String parts[] = as[j].split(COLON_SPLIT);
      int l = parts.length;
      String positionPart = l <= 0 ? "" : parts[0];
      String switchPart = l <= 1 ? "" : parts[1];
      String polarPart = l <= 2 ? "" : parts[2];
      String xRangePart = l <= 3 ? "" : parts[3];
      String yRangePart = l <= 4 ? "" : parts[4];
      // Only one or two position arguments are used; any other count leaves x and y unset.
      if (positionPart.length() > 0) {
        Argument position[] = VmlValueParser.splitArguments(positionPart, ",");
        if (position.length == 1)
          adjusthandle.x = position[0];
        else if (position.length == 2) {
          adjusthandle.x = position[0];
          adjusthandle.y = position[1];
        }
      }
      // Any non-empty switch part turns switching on; its content is not read.
      if (switchPart.length() > 0)
        adjusthandle.switching = true;
      // A polar part takes precedence over ranges. With two or more arguments it sets type 3 and
      // the centre; with fewer it only prints to stderr and leaves handleType unset here. For
      // example, "#0,center:::0,10800" has no polar part and an x range only, so it gets type 0.
      if (polarPart.length() > 0) {
        Argument polarCenter[] = VmlValueParser.splitArguments(polarPart, ",");
        if (polarCenter.length < 2)
          System.err.println("polar: " + polarPart);
        else {
          adjusthandle.handleType = 3;
          adjusthandle.cx = polarCenter[0];
          adjusthandle.cy = polarCenter[1];
        }
      } else if (xRangePart.length() > 0) {
        if (yRangePart.length() > 0) {
          adjusthandle.handleType = 2;
          adjusthandle.xRange = VmlValueParser.parseRange(xRangePart);
          adjusthandle.yRange = VmlValueParser.parseRange(yRangePart);
        } else {
          adjusthandle.handleType = 0;
          adjusthandle.xRange = VmlValueParser.parseRange(xRangePart);
        }
      } else if (yRangePart.length() > 0) {
        adjusthandle.handleType = 1;
        adjusthandle.yRange = VmlValueParser.parseRange(yRangePart);
      } else
        adjusthandle.handleType = 2;
      adjustHandles[j] = adjusthandle;
    }

    autoshape.setOwnObjectProperty(IShape.ADJUST_HANDLES, adjustHandles);
  }

  static void setFillFormat(AutoShape autoshape, String s) {
    FillFormat fillformat = new FillFormat();
    fillformat.setFillEnabled(VmlValueParser.parseBoolean(s));
    autoshape.putOwnValue(IShape.FILL_FORMAT, fillformat);
  }

  static void setLineJoin(AutoShape autoshape, String s) {
    LineFormat lineformat = new LineFormat();
    int i = -1;
    // round, bevel and miter map to 2, 0 and 1 and are stored via setEndArrowhead. Any other
    // string leaves LINE_FORMAT unset.
    if ("round".equals(s))
      i = 2;
    else if ("bevel".equals(s))
      i = 0;
    else if ("miter".equals(s))
      i = 1;
    if (i >= 0) {
      lineformat.setEndArrowhead(i);
      autoshape.putOwnValue(IShape.LINE_FORMAT, lineformat);
    }
  }

  static void setFilled(AutoShape autoshape, String s) {
    boolean flag = VmlValueParser.parseBoolean(s);
    autoshape.setOwnBooleanProperty(IShape.FILLED, flag);
  }

  static void setStroked(AutoShape autoshape, String s) {
    boolean flag = VmlValueParser.parseBoolean(s);
    autoshape.setOwnBooleanProperty(IShape.STROKED, flag);
  }

  static void setWrapType(AutoShape autoshape, String s) {
    // Only none (-1) and rect (0) are stored; other values are ignored.
    if ("none".equals(s))
      autoshape.putOwnValue(IShape.WRAP_TYPE, -1);
    else if ("rect".equals(s))
      autoshape.putOwnValue(IShape.WRAP_TYPE, 0);
  }

  static void setTextBoxPoints(AutoShape autoshape, String s) {
    StringTokenizer tokenizer = new StringTokenizer(s, ";");
    int i = 0;
    // countTokens skips empty tokens, so "0,0;;21600,21600" sizes the array to two, the same
    // number of points the loop fills.
    ArgumentPoint points[] = new ArgumentPoint[tokenizer.countTokens()];
    while (tokenizer.hasMoreTokens()) {
      String s1 = tokenizer.nextToken();
      int j = s1.indexOf(",");
      // Splits at the first comma; a token without a comma makes substring(0, -1) throw.
      points[i++] = new ArgumentPoint(s1.substring(0, j), s1.substring(j + 1));
    }
    autoshape.putOwnValue(IShape.TEXT_BOX_POINTS, points);
  }

  static void setCoordinates(AutoShape autoshape, String s) {
    int ai[] = VmlValueParser.parseIntList(s);
    autoshape.putOwnValue(IShape.COORDINATES, ai);
  }

  static void setTextBoxRect(AutoShape autoshape, String s) {
    TextBoxRect textboxrect = new TextBoxRect(s);
    autoshape.putOwnValue(IShape.TEXT_BOX_RECT, textboxrect);
  }
}
