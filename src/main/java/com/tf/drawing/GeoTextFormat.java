/*
 * Holds text and WordArt-style attributes for a shape as typed properties keyed by IShape.Key.
 * Values are stored through the Format base class, and four bit masks, one per value type, record
 * which keys were set on this instance. Each typed setter writes the value through super and then
 * sets the key's flag bit. The remove methods clear that bit, and the isDefined methods test it.
 * copyFormat and getKeySet walk the four key arrays and act only on keys whose bit is set, and the
 * default-value methods report fallback numbers for a few keys.
 */
package com.tf.drawing;

import java.util.HashSet;
import java.util.Set;

import com.tf.drawing.util.DrawingUtil;

/**
 * GeoText object has the information of geo text attributes.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class GeoTextFormat extends Format {

  /**
   * Bit set of boolean keys defined on this instance; each key contributes its flag, and the flags
   * in booleanKeys are distinct powers of two from 1L to 1024L.
   */
  private long booleanStateMask;
  private long intStateMask;
  private long doubleStateMask;
  /**
   * An object key's bit is set only while its last stored value is non-null, because
   * setObjectProperty clears the bit when given null.
   */
  private long objectStateMask;
  
  public GeoTextFormat() {
    this(false);
  }
  
  /**
   * Starts with all masks at zero, so a new instance defines no key and getKeySet returns an empty
   * set.
   */
  public GeoTextFormat(boolean flag) {
    super(flag);
    booleanStateMask = 0L;
    intStateMask = 0L;
    doubleStateMask = 0L;
    objectStateMask = 0L;
    // One slot per key in the matching key array; the static key arrays are initialized when the
    // class loads, before any constructor runs, so their lengths are ready here.
    booleanProps = new boolean[booleanKeys.length];
    intProps = new int[intKeys.length];
    doubleProps = new double[doubleKeys.length];
    objectProps = new Object[objectKeys.length];
  }

  /**
   * @return the text.
   */
  public final String getText() {

    // The cast assumes text holds a String, which holds as long as the value is stored through
    // setText.
    return (String) getObjectProperty(text);
  }

  /**
   * @param d the leftMargin to set
   */
  public final void setLeftMargin(double d) {

    setDoubleProperty(leftMargin, d);
  }

  /**
   * @param n the columnCount to set
   */
  public final void setColumnCount(int n) {

    setIntProperty(columnCount, n);
  }

  /**
   * @param s the text to set
   */
  public final void setText(String s) {

    setObjectProperty(text, s);
  }

  /**
   * @param flag the lockText to set
   */
  public final void setLockText(boolean flag) {

    setBooleanProperty(lockText, flag);
  }

  /**
   * @return the leftMargin
   */
  public final double getLeftMargin() {

    return getDoubleProperty(leftMargin);
  }

  /**
   * @param d the topMargin to set
   */
  public final void setTopMargin(double d) {

    setDoubleProperty(topMargin, d);
  }

  /**
   * @param s the altText to set
   */
  public final void setAltText(String s) {

    setObjectProperty(altText, s);
  }

  /**
   * @param flag the wrapText to set
   */
  public final void setWrapText(boolean flag) {

    setBooleanProperty(wrapText, flag);
  }

  /**
   * @param flag the autoFit to set
   */
  public final void setAutoFit(boolean flag) {

    setBooleanProperty(autoFit, flag);
  }

  /**
   * @param flag the upright to set
   */
  public final void setUpright(boolean flag) {

    setBooleanProperty(upright, flag);
  }

  /**
   * @param flag the rtl to set
   */
  public final void setRtl(boolean flag) {

    setBooleanProperty(rtl, flag);
  }
  
  @Override
  protected Format copyFormat(Format baseformat) {

    // The cast relies on super.copyFormat returning an instance of this class. Only keys whose bit
    // is set are copied, and the copy's own setters set its bits, so the copy reports the same
    // defined keys.
    GeoTextFormat geotextformat = (GeoTextFormat) super.copyFormat(baseformat);
    for (int i = 0; i < booleanKeys.length; i++) {
      if (isDefined_BooleanProperty(booleanKeys[i]))
        geotextformat.setBooleanProperty(booleanKeys[i], getOwnBooleanProperty(booleanKeys[i]));
    }

    for (int i = 0; i < intKeys.length; i++) {
      if (isDefined_IntProperty(intKeys[i]))
        geotextformat.setIntProperty(intKeys[i], getOwnIntProperty(intKeys[i]));
    }

    for (int i = 0; i < doubleKeys.length; i++) {
      if (isDefined_DoubleProperty(doubleKeys[i]))
        geotextformat.setDoubleProperty(doubleKeys[i], getOwnDoubleProperty(doubleKeys[i]));
    }

    for (int i = 0; i < objectKeys.length; i++) {
      // objectKeys also lists RESOLVE_PARENT and STYLE_REFERENCE, so those are copied here too
      // when defined.
      if (isDefined_ObjectProperty(objectKeys[i]))
        geotextformat.setObjectProperty(objectKeys[i], getOwnObjectProperty(objectKeys[i]));
    }

    return geotextformat;
  }
  
  @Override
  public double getDoubleDefaultValue(IShape.Key key) {

    // Keys are matched by flag alone, and flags repeat across types (columnCount, wrapText and
    // leftMargin all use 1L), so callers must pass a double key. leftMargin and topMargin take
    // their defaults from DrawingUtil.fixedToDouble; size, spacing and any other key default to
    // 0.0.
    if (key.flag == leftMargin.flag) {
      return DrawingUtil.fixedToDouble(0x240000);
    } else if (key.flag == topMargin.flag) {
      return DrawingUtil.fixedToDouble(0x10000);
    } else {
      return 0.0D;
    }
  }

  @Override
  public int getIntDefaultValue(IShape.Key key) {

    // columnCount defaults to 1, and align and any other key default to 0; matching is again by
    // flag only.
    if (key.flag == columnCount.flag) {
      return 1;
    } else {
      return 0;
    }
  }
  
  /**
   * @see com.tf.drawing.Format#getKeySet()
   */
  @Override
  public Set getKeySet() {

    // Returns only keys defined on this instance, across all four types, in a new HashSet on each
    // call, so changing the result does not change this format.
    Set set = new HashSet();
    for (int i = 0; i < booleanKeys.length; i++) {
      if (isDefined_BooleanProperty(booleanKeys[i])) {
        set.add(booleanKeys[i]);
      }
    }

    for (int i = 0; i < intKeys.length; i++) {
      if (isDefined_IntProperty(intKeys[i])) {
        set.add(intKeys[i]);
      }
    }

    for (int i = 0; i < doubleKeys.length; i++) {
      if (isDefined_DoubleProperty(doubleKeys[i])) {
        set.add(doubleKeys[i]);
      }
    }

    for (int i = 0; i < objectKeys.length; i++) {
      if (isDefined_ObjectProperty(objectKeys[i])) {
        set.add(objectKeys[i]);
      }
    }

    return set;
  }
  
  @Override
  public boolean isDefined_BooleanProperty(IShape.Key key) {

    // Example: after setWrapText and setRtl the mask is 1 | 16 = 17, so rtl (16) tests as defined
    // and autoFit (2) does not.
    return (booleanStateMask & key.flag) != 0L;
  }

  @Override
  public boolean isDefined_IntProperty(IShape.Key key) {

    return (intStateMask & key.flag) != 0L;
  }

  @Override
  public boolean isDefined_DoubleProperty(IShape.Key key) {

    return (doubleStateMask & key.flag) != 0L;
  }

  @Override
  public boolean isDefined_ObjectProperty(IShape.Key key) {

    return (objectStateMask & key.flag) != 0L;
  }

  @Override
  public void removeBooleanProperty(IShape.Key key) {

    // Only the bit is cleared; the superclass is not called, so the key drops out of isDefined,
    // getKeySet and copyFormat.
    booleanStateMask &= ~key.flag;
  }

  @Override
  public void removeDoubleProperty(IShape.Key key) {

    doubleStateMask &= ~key.flag;
  }

  @Override
  public void removeIntProperty(IShape.Key key) {

    intStateMask &= ~key.flag;
  }

  @Override
  public void removeObjectProperty(IShape.Key key) {
    objectStateMask &= ~key.flag;
  }

  @Override
  public void setBooleanProperty(IShape.Key key, boolean value) {

    // The value is written before the bit is set; setting the same key twice overwrites the value
    // and leaves the bit set.
    super.setBooleanProperty(key, value);
    booleanStateMask |= key.flag;
  }

  @Override
  public void setDoubleProperty(IShape.Key key, double value) {

    super.setDoubleProperty(key, value);
    doubleStateMask |= key.flag;
  }

  @Override
  public void setIntProperty(IShape.Key key, int value) {

    super.setIntProperty(key, value);
    intStateMask |= key.flag;
  }

  @Override
  public void setObjectProperty(IShape.Key key, Object value) {

    // Passing null stores null and clears the bit, so setText(null) makes text undefined and
    // removes it from getKeySet and from copies.
    super.setObjectProperty(key, value);
    if (value != null) {
      objectStateMask |= key.flag;
    } else {
      objectStateMask &= ~key.flag;
    }
  }
  /** Column count  */
  public static final IShape.Key columnCount = new IShape.Key(1L, 2, 0);
  /** Alignment of WordArt text */
  public static final IShape.Key align = new IShape.Key(2L, 2, 1);
  /**
   * Flags in this array are bit positions in intStateMask and must stay unique within it.
   */
  public static final IShape.Key[] intKeys = {
    columnCount, align
  };
  /** Word wrap */
  public static final IShape.Key wrapText = new IShape.Key(1L, 1, 0);
  /** Autofit */
  public static final IShape.Key autoFit = new IShape.Key(2L, 1, 1);
  /** Lock text */
  public static final IShape.Key lockText = new IShape.Key(4L, 1, 2);
  /** Upright flag */
  public static final IShape.Key upright = new IShape.Key(8L, 1, 3);
  /** Right-to-left flag */
  public static final IShape.Key rtl = new IShape.Key(16L, 1, 4);
  /** WordArt font flags */
  public static final IShape.Key bold = new IShape.Key(32L, 1, 5);
  public static final IShape.Key italic = new IShape.Key(64L, 1, 6);
  public static final IShape.Key vertical = new IShape.Key(128L, 1, 7);
  public static final IShape.Key normalize = new IShape.Key(256L, 1, 8);
  public static final IShape.Key kerning = new IShape.Key(512L, 1, 9);
  /** Stretch the text to the shape (gtextFStretch) */
  public static final IShape.Key stretched = new IShape.Key(1024L, 1, 10);
  /**
   * Eleven keys with flags 1L to 1024L, all of which fit in the long mask; a new boolean key needs
   * an unused power of two.
   */
  public static final IShape.Key[] booleanKeys = {
    wrapText, autoFit, lockText, upright, rtl, bold, italic, vertical, normalize, kerning, stretched
  };
  /** Left margin */
  public static final IShape.Key leftMargin = new IShape.Key(1L, 4, 0);
  /** Top margin */
  public static final IShape.Key topMargin = new IShape.Key(2L, 4, 1);
  /** WordArt font size and character spacing */
  public static final IShape.Key size = new IShape.Key(4L, 4, 2);
  public static final IShape.Key spacing = new IShape.Key(8L, 4, 3);
  public static final IShape.Key[] doubleKeys = {
    leftMargin, topMargin, size, spacing
  };
  /** Text */
  public static final IShape.Key text = new IShape.Key(4L, 0, 2);
  /** Alt text */
  public static final IShape.Key altText = new IShape.Key(8L, 0, 3);
  /** WordArt font name */
  public static final IShape.Key font = new IShape.Key(16L, 0, 4);
  /**
   * RESOLVE_PARENT and STYLE_REFERENCE share objectStateMask with text, altText and font, so a new
   * object key's flag must not collide with theirs.
   */
  public static final IShape.Key[] objectKeys = {
    RESOLVE_PARENT, STYLE_REFERENCE, text, altText, font
  };

  public final void setAlign(int value) { setIntProperty(align, value); }
  /**
   * The float argument is widened to double when it is stored.
   */
  public final void setSize(float value) { setDoubleProperty(size, value); }
  public final void setSpacing(float value) { setDoubleProperty(spacing, value); }
  public final void setFont(String value) { setObjectProperty(font, value); }
  public final void setBold(boolean value) { setBooleanProperty(bold, value); }
  public final void setItalic(boolean value) { setBooleanProperty(italic, value); }
  public final void setVertical(boolean value) { setBooleanProperty(vertical, value); }
  public final void setNormalize(boolean value) { setBooleanProperty(normalize, value); }
  public final void setKerning(boolean value) { setBooleanProperty(kerning, value); }
  /**
   * Alias of setFont; both write the font key.
   */
  public final void setFontName(String value) { setFont(value); }
  public final void setStretched(boolean value) { setBooleanProperty(stretched, value); }
}
