package com.tf.thinkdroid.show.text;

import java.awt.Rectangle;

/**
 * Paints underlines.
 */
public final class UnderlinePainter {
  /** The effect drawn with the text, that the underline repeats. */
  enum ShadowType {
    none, shadow, emboss, engrave
  }

  /**
   * Draw a solid line.
   * @param renderer the text renderer
   * @param rect the rectangle of CharSequence with width
   * @param uColor the color of the underline
   */
  private static void drawSolidLine(TextRenderer renderer, Rectangle rect, int uColor) {
    // set style
    TextStyle ts = TextStylePool.obtain();
    // Pooled styles must be recycled after use, as done below.
    ts.setColor(uColor);
    renderer.setStyle(ts);

    // draw underline
    renderer.fillRect(rect.x, rect.y, rect.width, rect.height);
    TextStylePool.recycle(ts);
  }

  /**
   * Paints the underline.
   * @param renderer the text renderer
   * @param rect the rectangle of CharSequence with width
   * @param uType the underline type
   * @param uColor the color of the underline
   * @param lineWidth the line width for the stroke line
   */
  static void drawUnderline(TextRenderer renderer, Rectangle rect,
      int uType, int uColor, float lineWidth) {

    // save used styles
    TextStyle originalTextStyle = renderer.getStyle();

    // cycle type
    switch (uType) {
      // Types 1, 2 and 4 draw the same filled rectangle. Unknown types draw nothing, and the
      // caller's style is restored in every case.
      case 1:
      case 2:
      case 4:
        // solid
        drawSolidLine(renderer, rect, uColor);
        break;

      case 3:
        // double
        drawSolidLine(renderer, new Rectangle(rect.x, rect.y, rect.width, rect.height / 3), uColor);
        drawSolidLine(renderer, new Rectangle(rect.x, rect.y + (rect.height * 2 / 3), rect.width, rect.height / 3), uColor);
        break;

      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14: {
        // dashed lines
        TextStyle ts = TextStylePool.obtain();
        // Dash lengths are multiples of the line height, so the pattern scales with thickness. For
        // example, a height of 2 with type 5 gives 3 on and 3 off.
        int lheight = rect.height;
        final StrokeStyle sd = new StrokeStyle();
        ts.border = sd;
        // The stroke is as wide as the rectangle is tall, and butt caps keep each dash at exactly
        // its pattern length.
        sd.width = lheight;
        sd.miterLimit = 0.f;
        sd.dashPhase = 0.f;
        sd.cap = StrokeCap.BUTT;
        sd.join = StrokeJoin.BEVEL;

        float[] ldata;
        switch (uType) {
          case 5:
            ldata = new float[] {lheight * 1.5f, lheight * 1.5f};
            break;
          case 6:
            ldata = new float[] {lheight * 0.75f, lheight * 0.75f};
            break;
          case 7:
            ldata = new float[] {lheight * 5, lheight * 3};
            break;
          case 8:
            ldata = new float[] {lheight * 2.5f, lheight * 1.5f};
            break;
          case 9:
            ldata = new float[] {lheight * 11, lheight * 6};
            break;
          case 10:
            ldata = new float[] {lheight * 5.5f, lheight * 3};
            break;
          case 11:
            ldata = new float[] {lheight * 6, lheight * 2, lheight * 2, lheight * 2};
            break;
          case 12:
            ldata = new float[] {lheight * 3, lheight, lheight, lheight};
            break;
          case 13:
            ldata = new float[] {lheight * 4, lheight * 1.5f, lheight * 1.5f, lheight * 1.5f, lheight * 1.5f,
                lheight * 1.5f};
            break;
          case 14:
            ldata = new float[] {lheight * 2, lheight * 0.75f, lheight * 0.75f, lheight * 0.75f, lheight * 0.75f,
                lheight * 0.75f};
            break;
          default:
            // The outer case admits only types 5 to 14, so this branch is not reached.
            ldata = new float[] {lheight, lheight};
            break;
        }
        sd.dashIntervals = ldata;
        ts.setColor(uColor);

        renderer.setStyle(ts);
        final int cy = rect.y + lheight / 2;
        renderer.drawStrokeLine(rect.x, cy, rect.x + rect.width, cy);
        TextStylePool.recycle(ts);
        break;
      }

      case 15:
        // wavy
        drawZigzag(renderer, rect, uColor, false, lineWidth);
        break;

      case 16:
        // wavy heavy
        drawZigzag(renderer, rect, uColor, true, lineWidth);
        break;

      case 17:
        // wavy double
        drawZigzag(renderer, new Rectangle(rect.x, rect.y, rect.width, rect.height / 2), uColor, false, lineWidth);
        drawZigzag(renderer, new Rectangle(rect.x, rect.y + (rect.height / 2), rect.width, rect.height / 2), uColor, false, lineWidth);
        break;

      default:
        break;
    }

    // restore the original style
    renderer.setStyle(originalTextStyle);
  }

  /**
   * Draws a zigzag line.
   * @param renderer the text renderer
   * @param rect the rectangle of CharSequence with width
   * @param color the color of the line
   * @param isThick whether the line is thick
   * @param lineWidth the line width for the stroke line
   */
  private static void drawZigzag(TextRenderer renderer, Rectangle rect, int color, boolean isThick, float lineWidth) {
    // set style
    TextStyle ts = TextStylePool.obtain();
    StrokeStyle sd = new StrokeStyle();
    ts.border = sd;
    // Thick lines are 1 + lineWidth wide; thin lines are a fixed 0.5.
    sd.width = isThick ? 1f + lineWidth : 0.5f;
    ts.setColor(color);
    renderer.setStyle(ts);

    // draw line
    int toggle = 0, waveunit = rect.height, x2 = 0, y1 = 0, y2 = 0;

    // a non-positive wave unit would never advance along the line
    if (waveunit <= 0) {
      // The style is returned to the pool on this early exit as well.
      TextStylePool.recycle(ts);
      return;
    }

    // Each step draws one diagonal waveunit wide and tall, alternating down and up. For example, x
    // 0, width 10 and height 4 give 0 to 4 down, then 4 to 8 up, then a clipped 8 to 10.
    for (int x = rect.x; x < (rect.width + rect.x); x += waveunit, toggle = (toggle ^ 1)) {
      if (toggle != 0) {
        x2 = x + waveunit;
        y1 = rect.y + waveunit;
        y2 = rect.y;
      } else {
        x2 = x + waveunit;
        y1 = rect.y;
        y2 = rect.y + waveunit;
      }

      // The last segment is cut at the right edge, and its end y is pulled back by the same amount
      // to keep a 45 degree slope. For example, a diff of 2 takes y2 from rect.y + 4 to rect.y +
      // 2.
      if ((rect.x + rect.width) < (x + waveunit)) {
        final int diff = (x + waveunit) - (rect.x + rect.width);
        x2 -= diff;

        if (toggle != 0) {
          y2 += diff;
        } else {
          y2 -= diff;
        }
      }

      renderer.drawStrokeLine(x, y1, x2, y2);
    }

    TextStylePool.recycle(ts);
  }
}
