/*
 * Represents a colour as a 24-bit value plus a type that says how to read it: a direct RGB value
 * with red in the low byte, a palette index looked up in a container, or a scheme reference. A
 * scheme reference is resolved against system colours or the shape's own line, fill and shadow
 * colours, then modified. The int constructor splits a packed word into these two fields, and
 * getPacked joins them again for equals. toColor and its alpha variants dispatch on the type, and
 * toColorWithPalette serves callers that have only a container.
 */
package com.tf.drawing;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import java.awt.Color;
import java.awt.SystemColor;
import java.io.Serializable;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MSOColor implements Serializable, Cloneable {
  
  private static final long serialVersionUID = -1412786750491543213L;

  public static final MSOColor WHITE = new MSOColor(Color.WHITE);

  public static final MSOColor BLACK = new MSOColor(Color.BLACK);
  
  /**
   * Twenty entries serve scheme indices 0 to 19; controlHighlight sits at both 7 and 19.
   */
  private static final Color[] SYSTEM_COLORS = {
    SystemColor.control,     SystemColor.windowText,            SystemColor.menu,                SystemColor.textHighlight,                SystemColor.textHighlightText,
    SystemColor.activeCaptionText,     SystemColor.activeCaption,            SystemColor.controlHighlight,                SystemColor.controlShadow,                SystemColor.controlText,
    SystemColor.textInactiveText,     SystemColor.inactiveCaption,            SystemColor.inactiveCaptionText,                SystemColor.info,                SystemColor.infoText,
    SystemColor.menuText,     SystemColor.scrollbar,            SystemColor.window,                SystemColor.windowBorder,                SystemColor.controlHighlight,
  }; 

  public int type;

  /**
   * For RGB, red is bits 0–7, green bits 8–15 and blue bits 16–23.
   */
  public int value;

  public MSOColor(int value) {
    // The top byte becomes the type. If both 0x10 and 0x08 are set, scheme wins, and the other top
    // bits are dropped, so new MSOColor(0x18000005).getPacked() gives 0x10000005.
    type = (value & 0xff000000) >> 24;
    if ((type & 0x10) != 0) {
      type = 0x10;//SCHEMECLR_COLOR;
    } else if ((type & 0x08) != 0) {
      type = 0x08;//PALETTEINDEX_COLOR;
    } else {
      type = 0;//RGB_COLOR;
    }
    this.value = value & 0x00ffffff;
  }
  
  public MSOColor(MSOColor color) {
    type = color.type;
    value = color.value;
  }
  
  /**
   * Create new color.
   * @param color source color
   */
  public MSOColor(Color color) {
    // Packs red into the low byte: Color(255,128,0) gives value 0x0080FF. The alpha is dropped.
    type  = 0;//RGB_COLOR;
    int r = color.getRed();
    int g = color.getGreen();
    int b = color.getBlue();
    value = r;
    value |= g << 8;
    value |= b << 16;
  }
  
  /**
   * Returns bytes from high to low, which for an RGB value is blue, green, red.
   */
  public static final int[] splitRgb(int value) {
    int[] result = new int[3];
    result[0] = (value & 0x00FF0000) >> 16;
    result[1] = (value & 0x0000FF00) >> 8;
    result[2] = (value & 0x000000FF) >> 0;
    return result;
  }
  
  private Color resolveThemed(IShape sh) {
    // The low byte is the index, bits 8–11 the modifier, bits 12–15 the flags, and bits 16–23 the
    // modifier's argument.
    int index = value & 0xff;
    int modf  = value & 0x0f00;
    int meth  = value & 0xf000;
    int arg   = (value & 0x00FF0000) >> 16;
    int r, g, b;
    Color resolved;
    if (index <= 19) {
      resolved = SYSTEM_COLORS[index];
    } else {
      LineFormat        lf = sh.getLineFormat();
      FillFormat        ff = sh.getFillFormat();
      OuterShadowFormat sf = sh.getOuterShadowFormat();
      MSOColor cc;
      // Indices 240–247 take a colour from the shape's formats, and any other index above 19 gives
      // white. The pick is resolved again through toColor, so it may itself be a scheme colour.
      switch (index) {
        case 240 : cc = ff.getColor(); break;
        case 241 : cc = lf.getVisible() ? lf.getColor() : ff.getColor(); break;
        case 242 : cc = lf.getColor(); break;
        case 243 : cc = sf.getColor(); break;
        case 244 : cc = ff.getColor(); break;
        case 245 : cc = ff.getSecondaryColor(); break;
        case 246 : cc = lf.getBackColor(); break;
        case 247 : cc = ff.isFillEnabled() ? ff.getColor() : lf.getColor(); break;
        default  : cc = MSOColor.WHITE;        break;
      }
      resolved = cc.toColor(sh);
    }
    r = resolved.getRed();
    g = resolved.getGreen();
    b = resolved.getBlue();

    // With arg 128 on (200,100,50), the 0x0100 modifier scales by about 0.502 to give (100,50,25).
    // Add and subtract can leave the 0–255 range, so the clamp below turns 300 into 255 and −20
    // into 0.
    switch (modf) {
      // scale towards black
      case 0x0100 : {
        double modifier = arg / 255.0;
        r = (int)Math.round(r * modifier);
        g = (int)Math.round(g * modifier);
        b = (int)Math.round(b * modifier);
        break;
      }
      // scale towards white
      case 0x0200 : {
        double o = arg / 255.0;
        r = (int)Math.round(r * o + 255.0 * (1.0 - o));
        g = (int)Math.round(g * o + 255.0 * (1.0 - o));
        b = (int)Math.round(b * o + 255.0 * (1.0 - o));
        break;
      }
      // add
      case 0x0300 : {
        g += arg;
        b += arg;
        r += arg;
        break;
      }
      // subtract
      case 0x0400 : {
        g -= arg;
        b -= arg;
        r -= arg;
        break;
      }
      // subtract from argument
      case 0x0500 : {
        g = arg - g;
        b = arg - b;
        r = arg - r;
        break;
      }
      // threshold
      case 0x0600 : {
        r = r < arg ? 0x00 : 0xFF;
        g = g < arg ? 0x00 : 0xFF;
        b = b < arg ? 0x00 : 0xFF;
        break;
      }
    }
    r = Math.max(r, 0x00);
    g = Math.max(g, 0x00);
    b = Math.max(b, 0x00);
    r = Math.min(r, 0xFF);
    g = Math.min(g, 0xFF);
    b = Math.min(b, 0xFF);

    // The flags apply in order: gray, then flip the top bit, then invert. Gray of (255,0,0) is 76,
    // and inverting that gives 179.
    if ((meth & 0x8000) != 0)  {
      r = g = b = (int)(r * 0.3 + g * 0.59 + b * 0.11);
    }
    if ((meth & 0x4000) != 0)  {
      r ^= 0x80;
      g ^= 0x80;
      b ^= 0x80;
    }
    if ((meth & 0x2000) != 0)  {
      r = 0xFF - r;
      g = 0xFF - g;
      b = 0xFF - b;
    }
    r = Math.max(r, 0x00);
    g = Math.max(g, 0x00);
    b = Math.max(b, 0x00);
    r = Math.min(r, 0xFF);
    g = Math.min(g, 0xFF);
    b = Math.min(b, 0xFF);
    return new Color(r, g, b);
  }

  public final int getPacked() {
    return (type << 24) | value; 
  }

  /**
   * Convert to AWT Color.
   *
   * @param sh shape used to resolve palette and scheme colors
   * @return AWT Color
   */
  public Color toColor(IShape sh) {
    Color c = null;
    switch (type) {
      case 0x08://PALETTEINDEX_COLOR :
        // The RGB branch reverses splitRgb's order to build red, green, blue, and any unknown type
        // is read as RGB.
        c = sh.getContainer().colorAt(value);
        break;
      case 0x10://SCHEMECLR_COLOR :
        c = resolveThemed(sh);
        break;
      default://RGB_COLOR :
      case 0x00 :
        int[] rgb = splitRgb(value);
        c = new Color(rgb[2], rgb[1], rgb[0]);
        break;
    }
    return c;
  }
  
  public Color toColorWithAlpha(IShape sh, int alpha) {
    Color c = null;
    switch (type) {
      case 0x08://PALETTEINDEX_COLOR :
        c = sh.getContainer().colorAt(value);
        break;
      case 0x10://SCHEMECLR_COLOR :
        c = resolveThemed(sh);
        break;
      default://RGB_COLOR :
      case 0x00 :
        int[] rgb = splitRgb(value);
        c = new Color(rgb[2], rgb[1], rgb[0]);
        break;
    }
    c = new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha);
    return c;
  }
    
  /** The same as toColor. */
  public final Color resolve(IShape sh) {
    return toColor(sh);
  }

  /** The same as toColorWithAlpha. */
  public final Color withAlpha(IShape sh, int alpha) {
    return toColorWithAlpha(sh, alpha);
  }

  /** The same as toColorWithAlpha. */
  public final Color toColor(IShape sh, int alpha) {
    return toColorWithAlpha(sh, alpha);
  }

  /** For a container (a sheet, a slide): palette colours come from it, as toColorWithPalette. */
  public Color toColorWithAlpha(ShapeContainer sc, int alpha) {
    return toColorWithPalette(sc, alpha);
  }

 /**
  * Without a shape a scheme colour cannot be resolved, so that case returns opaque black early and
  * ignores alpha.
  */
 public Color toColorWithPalette(ShapeContainer sc, int alpha) {
  Color c = null;
  switch (type) {
    case 0x08://PALETTEINDEX_COLOR :
      c = sc.colorAt(value);
      break;
    case 0x10://SCHEMECLR_COLOR :
      c = Color.BLACK;
      return c;
    default://RGB_COLOR :
    case 0x00 :
      int[] rgb = splitRgb(value);
      c = new Color(rgb[2], rgb[1], rgb[0]);
      break;
  }
  c = new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha);
  return c;
 }
  
  /**
   * Get new instance as copy this instance.
   */
  public MSOColor copy() {
      return new MSOColor(this);
  }

  /**
   * Create and return a copy of this.
   */
  @Override
  public Object clone() {
    return copy();
  }
  
  @Override
  public boolean equals(Object obj) {
	  
	boolean b = false;
    // Compares packed words, so type and value must both match. A DrawingMLMSOColor argument
    // always gives false.
    if (obj instanceof MSOColor && !(obj instanceof DrawingMLMSOColor)) {
    	MSOColor c = (MSOColor)obj;
        b = this.getPacked() == c.getPacked();
    }
    return b;
  }
  
  @Override
  public int hashCode() {
      int result = 1;
      result = result * 31 + type;
      result = result * 31 + value;
      return result;
  }
  
  @Override
  public String toString() {
    return "[Type: + " + type + "   Value: " + value + " ]";
  }


}
