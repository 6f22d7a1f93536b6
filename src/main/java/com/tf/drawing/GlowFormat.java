/*
 * Holds glow settings for a shape: visibility, alpha, distance, radius and color. Values are
 * stored through Format, and five byte masks record which keys were set on this instance. Setters
 * set a key's bit, remove methods clear it, and copyFormat and getKeySet act only on keys whose
 * bit is set. For undefined keys, the default-value methods report radius 1.0, a shared static
 * color and zero or null for everything else.
 */
package com.tf.drawing;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class GlowFormat extends Format implements Fillable {

  /**
   * The masks are bytes: compound assignments such as |= and &= narrow the long result back to
   * byte, so only flags up to 128L can be tracked; the flags used here are 1L and 4L.
   */
  private byte booleanStateMask;
  private byte intStateMask;
  private byte longStateMask;
  private byte doubleStateMask;
  private byte objectStateMask;
  
  public GlowFormat() {
    this(false);
  }
  
  public GlowFormat(boolean flag) {
    super(flag);
    booleanStateMask = 0;
    intStateMask = 0;
    longStateMask = 0;
    doubleStateMask = 0;
    objectStateMask = 0;
    booleanProps = new boolean[booleanKeys.length];
    intProps = new int[intKeys.length];
    // This class also has a long-typed key (distance), so it allocates longProps in addition to
    // the four arrays the other formats use.
    longProps = new long[longKeys.length];
    doubleProps = new double[doubleKeys.length];
    objectProps = new Object[objectKeys.length];
  }

  /**
   * One static instance is returned for every undefined color, so all GlowFormat objects share the
   * same default object.
   */
  private static final MSOColor defaultColor = new MSOColor(new Color(0x7DE63C));

  public final MSOColor getColor() {

    // The cast assumes the color key only holds MSOColor values, which holds as long as it is set
    // through setColor.
    return (MSOColor) getObjectProperty(color);
  }

  public final void setRadius(double d) {

    setDoubleProperty(radius, d);
  }

  public final void setDistance(long l) {

    setLongProperty(distance, l);
  }

  public final void setColor(MSOColor color1) {

    setObjectProperty(color, color1);
  }

  public final void setVisible(boolean flag) {

    setBooleanProperty(visible, flag);
  }

  public final long getDistance() {

    return getLongProperty(distance);
  }

  public final double getRadius() {

    return getDoubleProperty(radius);
  }

  public final int getAlpha() {

    return getIntProperty(alpha);
  }

  public final boolean isVisible() {

    return getBooleanProperty(visible);
  }

  @Override
  protected Format copyFormat(Format baseformat) {

    // Only defined keys are copied, including the long distance key; the copy's setters set its
    // own bits, so it ends up with the same defined keys.
    GlowFormat glowformat = (GlowFormat) super.copyFormat(baseformat);
    for (int i = 0; i < booleanKeys.length; i++) {
      if (isDefined_BooleanProperty(booleanKeys[i]))
        glowformat.setBooleanProperty(booleanKeys[i], getOwnBooleanProperty(booleanKeys[i]));
    }

    for (int i = 0; i < intKeys.length; i++) {
      if (isDefined_IntProperty(intKeys[i]))
        glowformat.setIntProperty(intKeys[i], getOwnIntProperty(intKeys[i]));
    }

    for (int i = 0; i < longKeys.length; i++) {
      if (isDefined_LongProperty(longKeys[i]))
        glowformat.setLongProperty(longKeys[i], getOwnLongProperty(longKeys[i]));
    }

    for (int i = 0; i < doubleKeys.length; i++) {
      if (isDefined_DoubleProperty(doubleKeys[i]))
        glowformat.setDoubleProperty(doubleKeys[i], getOwnDoubleProperty(doubleKeys[i]));
    }

    for (int i = 0; i < objectKeys.length; i++) {
      if (isDefined_ObjectProperty(objectKeys[i]))
        glowformat.setObjectProperty(objectKeys[i], getOwnObjectProperty(objectKeys[i]));
    }

    return glowformat;
  }
  
  @Override
  public double getDoubleDefaultValue(IShape.Key key) {

    // Matching is by flag alone, and radius, alpha, distance and visible all use 1L, so callers
    // must pass a double key. Radius defaults to 1.0 and anything else to 0.0.
    if (key.flag == radius.flag) {
      return 1.0D;
    } else {
      return 0.0D;
    }
  }

  @Override
  public int getIntDefaultValue(IShape.Key key) {

    // Both branches return 0, so every int key, alpha included, defaults to 0; getLongDefaultValue
    // below does the same for long keys.
    if (key.flag == alpha.flag) {
      return 0;
    } else {
      return 0;
    }
  }

  @Override
  public Set getKeySet() {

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

    for (int i = 0; i < longKeys.length; i++) {
      if (isDefined_LongProperty(longKeys[i])) {
        set.add(longKeys[i]);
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
  public long getLongDefaultValue(IShape.Key key) {

    if (key.flag == distance.flag) {
      return 0L;
    } else {
      return 0L;
    }
  }

  @Override
  public Object getObjectDefaultValue(IShape.Key key) {

    // color falls back to the shared defaultColor; RESOLVE_PARENT, STYLE_REFERENCE and any other
    // key fall back to null.
    if (key.flag == color.flag) {
      return defaultColor;
    } else {
      return null;
    }
  }

  @Override
  public boolean isDefined_BooleanProperty(IShape.Key key) {

    return (booleanStateMask & key.flag) != 0L;
  }

  @Override
  public boolean isDefined_DoubleProperty(IShape.Key key) {

    return (doubleStateMask & key.flag) != 0L;
  }

  @Override
  public boolean isDefined_IntProperty(IShape.Key key) {

    return (intStateMask & key.flag) != 0L;
  }

  @Override
  public boolean isDefined_LongProperty(IShape.Key key) {

    return (longStateMask & key.flag) != 0L;
  }

  @Override
  public boolean isDefined_ObjectProperty(IShape.Key key) {

    // The byte mask widens to long for the test; for example, after setColor with a non-null value
    // objectStateMask is 4, so color (4L) tests as defined.
    return (objectStateMask & key.flag) != 0L;
  }

  @Override
  public void removeBooleanProperty(IShape.Key key) {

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
  public void removeLongProperty(IShape.Key key) {

    longStateMask &= ~key.flag;
  }

  @Override
  public void removeObjectProperty(IShape.Key key) {

    objectStateMask &= ~key.flag;
  }

  @Override
  public void setBooleanProperty(IShape.Key key, boolean value) {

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
  public void setLongProperty(IShape.Key key, long value) {

    super.setLongProperty(key, value);
    longStateMask |= key.flag;
  }

  @Override
  public void setObjectProperty(IShape.Key key, Object value) {

    super.setObjectProperty(key, value);
    // A null color clears the bit, after which isDefined_ObjectProperty(color) is false and
    // getKeySet omits color.
    if (value != null) {
      objectStateMask |= key.flag;
    } else {
      objectStateMask &= ~key.flag;
    }
  }
  /** Visible */
  public static final IShape.Key visible = new IShape.Key(1L, 1, 0);
  /**
   * Each key array holds a single key except objectKeys, which lists the two inherited keys before
   * color.
   */
  public static final IShape.Key[] booleanKeys = {
    visible
  };

  /** Alpha */
  public static final IShape.Key alpha = new IShape.Key(1L, 2, 0);
  public static final IShape.Key[] intKeys = {
    alpha
  };

  /** Distance */
  public static final IShape.Key distance = new IShape.Key(1L, 3, 0);
  public static final IShape.Key[] longKeys = {
    distance
  };
  
  /** Radius */
  public static final IShape.Key radius = new IShape.Key(1L, 4, 0);
  public static final IShape.Key[] doubleKeys = {
    radius
  };
  /** Color */
  public static final IShape.Key color = new IShape.Key(4L, 0, 2);
  public static final IShape.Key[] objectKeys = {
    RESOLVE_PARENT, STYLE_REFERENCE, color
  };

  /** Whether the glow is shown; the same as isVisible. */
  public final boolean isEnabled() {
    return isVisible();
  }
}
