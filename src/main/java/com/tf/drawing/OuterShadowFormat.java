/*
 * Holds the outer-shadow settings of a shape as five typed property groups (boolean, int, double,
 * long, object), and each key carries a bit flag. Every set puts that key's bit into its group's
 * state mask, every remove clears it, and isDefined_* tests it. The getters read through the
 * inherited get*Property, and the get*DefaultValue overrides give the per-key defaults. Direction
 * and radius are polar views of the int x/y offsets: setting either one rewrites both offsets, and
 * when they are not stored they are derived from the offsets. A second family of setters, getters
 * and key constants gives other names for the same slots, so both names read and write one value.
 */
package com.tf.drawing;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class OuterShadowFormat extends Format implements Fillable {

    /**
     * Each key's first argument is read back as key.flag, a distinct power of two within its
     * group, so it can be OR-ed into and tested against that group's state mask; the third
     * argument matches the key's position in its group array.
     */
    public static final IShape.Key ROTATE_WITH_SHAPE = new IShape.Key(1, 1, 0);
    public static final IShape.Key SIZE_WITH_SHAPE = new IShape.Key(2, 1, 1);
    public static final IShape.Key VISIBLE = new IShape.Key(4, 1, 2);
    /**
     * The group arrays fix the property array sizes in the constructor and are the lists that
     * copyFormat and getKeySet walk, so a key left out of its array is never copied or reported.
     */
    public static final IShape.Key[] BOOLEAN_KEYS = new IShape.Key[] { ROTATE_WITH_SHAPE, SIZE_WITH_SHAPE, VISIBLE };
    public static final IShape.Key ALIGNMENT = new IShape.Key(1, 2, 0);
    public static final IShape.Key OFFSET_X = new IShape.Key(2, 2, 1);
    public static final IShape.Key OFFSET_Y = new IShape.Key(4, 2, 2);
    public static final IShape.Key BLUR_RADIUS = new IShape.Key(8, 2, 3);
    public static final IShape.Key SCALE_X = new IShape.Key(16, 2, 4);
    public static final IShape.Key SKEW_X = new IShape.Key(32, 2, 5);
    public static final IShape.Key SKEW_Y = new IShape.Key(64, 2, 6);
    public static final IShape.Key SHADOW_TYPE = new IShape.Key(128, 2, 7);
    public static final IShape.Key SECOND_OFFSET_X = new IShape.Key(256, 2, 8);
    public static final IShape.Key SECOND_OFFSET_Y = new IShape.Key(512, 2, 9);
    /**
     * Ten int flags reach 512, which still fits the short intStateMask.
     */
    public static final IShape.Key[] INT_KEYS = new IShape.Key[] { ALIGNMENT, OFFSET_X, OFFSET_Y, BLUR_RADIUS, SCALE_X, SKEW_X, SKEW_Y, SHADOW_TYPE, SECOND_OFFSET_X, SECOND_OFFSET_Y };
    public static final IShape.Key OPACITY = new IShape.Key(1, 4, 0);
    public static final IShape.Key SIZE = new IShape.Key(2, 4, 1);
    public static final IShape.Key DISTANCE = new IShape.Key(4, 4, 2);
    public static final IShape.Key DIRECTION = new IShape.Key(8, 4, 3);
    public static final IShape.Key RADIUS = new IShape.Key(16, 4, 4);
    public static final IShape.Key SPREAD = new IShape.Key(32, 4, 5);
    public static final IShape.Key ANGLE_X_TANGENT = new IShape.Key(64, 4, 6);
    public static final IShape.Key ANGLE_TANGENT = new IShape.Key(128, 4, 7);
    public static final IShape.Key ANGLE_Y_TANGENT = new IShape.Key(256, 4, 8);
    public static final IShape.Key SCALE_X_RATIO = new IShape.Key(512, 4, 9);
    public static final IShape.Key SCALE_Y_RATIO = new IShape.Key(1024, 4, 10);
    /**
     * Eleven double flags reach 1024, which still fits the short doubleStateMask.
     */
    public static final IShape.Key[] DOUBLE_KEYS = new IShape.Key[] { OPACITY, SIZE, DISTANCE, DIRECTION, RADIUS, SPREAD, ANGLE_X_TANGENT, ANGLE_TANGENT, ANGLE_Y_TANGENT, SCALE_X_RATIO, SCALE_Y_RATIO };
    public static final IShape.Key EFFECT_FLAGS = new IShape.Key(1, 3, 0);
    public static final IShape.Key[] LONG_KEYS = new IShape.Key[] { EFFECT_FLAGS };
    public static final IShape.Key COLOR = new IShape.Key(4, 0, 2);
    public static final IShape.Key SECONDARY_COLOR = new IShape.Key(8, 0, 3);
    /**
     * RESOLVE_PARENT and STYLE_REFERENCE are not declared here but share the object group, so they
     * are sized, copied and listed together with the two colors.
     */
    public static final IShape.Key[] OBJECT_KEYS = new IShape.Key[] { RESOLVE_PARENT, STYLE_REFERENCE, COLOR, SECONDARY_COLOR };
    /**
     * Shared default instances that getObjectDefaultValue returns as they are; the int argument is
     * a packed RGB value as java.awt.Color(int) takes it, with alpha forced to 255.
     */
    private static MSOColor DEFAULT_COLOR = new MSOColor(new Color(8421504));
    private static MSOColor DEFAULT_SECONDARY_COLOR = new MSOColor(new Color(13355979));
    /**
     * One bit per key flag marks the property as set on this object; byte masks hold the boolean,
     * long and object groups, and short masks hold the int and double groups, whose flags reach
     * 512 and 1024.
     */
    private byte booleanStateMask = 0;
    private short intStateMask = 0;
    private short doubleStateMask = 0;
    private byte longStateMask = 0;
    private byte objectStateMask = 0;

    /**
     * Builds a format that is not for a style.
     */
    public OuterShadowFormat() {
        this(false);
    }

    /**
     * forStyle goes to Format; each typed array gets one slot per key in its group array.
     */
    public OuterShadowFormat(boolean forStyle) {
        super(forStyle);
        this.booleanProps = new boolean[BOOLEAN_KEYS.length];
        this.intProps = new int[INT_KEYS.length];
        this.longProps = new long[LONG_KEYS.length];
        this.doubleProps = new double[DOUBLE_KEYS.length];
        this.objectProps = new Object[OBJECT_KEYS.length];
    }

    /**
     * Converts the stored tangent back to degrees with atan, so the result lies in (-90, 90): a
     * tangent of 1.0 gives 45, and setAngle(135) stores -1.0, which reads back as -45.
     */
    public final double getAngle() {
        return Math.atan(this.getDoubleProperty(ANGLE_TANGENT)) * 180.0 / Math.PI;
    }

    /**
     * Stores only the tangent, not the angle; 90 degrees yields a very large tangent rather than
     * infinity because the radian value is inexact.
     */
    public final void setAngle(double angle) {
        this.setAngleTangent(Math.tan(Math.PI / 180.0 * angle));
    }

    public final void setOffsetX(int offsetX) {
        this.setIntProperty(OFFSET_X, offsetX);
    }

    public final void setEffectFlags(long effectFlags) {
        this.setLongProperty(EFFECT_FLAGS, effectFlags);
    }

    public final void setColor(MSOColor color) {
        this.setObjectProperty(COLOR, color);
    }

    public final void setVisible(boolean visible) {
        this.setBooleanProperty(VISIBLE, visible);
    }

    /**
     * Same conversion as getAngle, applied to the x tangent and likewise limited to (-90, 90).
     */
    public final double getAngleX() {
        return Math.atan(this.getDoubleProperty(ANGLE_X_TANGENT)) * 180.0 / Math.PI;
    }

    /**
     * Writes ANGLE_X_TANGENT, the same slot that setScaleXToY fills.
     */
    public final void setAngleX(double angleX) {
        this.setAngleXTangent(Math.tan(Math.PI / 180.0 * angleX));
    }

    public final void setOffsetY(int offsetY) {
        this.setIntProperty(OFFSET_Y, offsetY);
    }

    public final void setSecondaryColor(MSOColor color) {
        this.setObjectProperty(SECONDARY_COLOR, color);
    }

    /**
     * Writes the same bit that isEnabled and isVisible read.
     */
    public final void setRotateWithShape(boolean rotateWithShape) {
        this.setBooleanProperty(ROTATE_WITH_SHAPE, rotateWithShape);
    }

    public final void setSize(double size) {
        this.setDoubleProperty(SIZE, size);
    }

    public final void setBlurRadius(int blurRadius) {
        this.setIntProperty(BLUR_RADIUS, blurRadius);
    }

    /**
     * Writes the same bit that setObscured and isObscured use.
     */
    public final void setSizeWithShape(boolean sizeWithShape) {
        this.setBooleanProperty(SIZE_WITH_SHAPE, sizeWithShape);
    }

    public final boolean getRotateWithShape() {
        return this.getBooleanProperty(ROTATE_WITH_SHAPE);
    }

    @Override
    protected Format copyFormat(Format source) {
        // The superclass copy supplies the target; only properties whose state bit is set here are
        // written into it, so properties never set here stay unset in the copy.
        OuterShadowFormat format = (OuterShadowFormat)super.copyFormat(source);
        int i = 0;

        int size;
        // Each write goes through the overriding setter, which also sets the key's bit in the
        // copy's mask.
        for(size = BOOLEAN_KEYS.length; i < size; ++i) {
            if (this.isDefined_BooleanProperty(BOOLEAN_KEYS[i])) {
                format.setBooleanProperty(BOOLEAN_KEYS[i], this.getOwnBooleanProperty(BOOLEAN_KEYS[i]));
            }
        }

        for(i = 0; i < INT_KEYS.length; ++i) {
            if (this.isDefined_IntProperty(INT_KEYS[i])) {
                format.setIntProperty(INT_KEYS[i], this.getOwnIntProperty(INT_KEYS[i]));
            }
        }

        for(i = 0; i < DOUBLE_KEYS.length; ++i) {
            if (this.isDefined_DoubleProperty(DOUBLE_KEYS[i])) {
                format.setDoubleProperty(DOUBLE_KEYS[i], this.getOwnDoubleProperty(DOUBLE_KEYS[i]));
            }
        }

        for(i = 0; i < LONG_KEYS.length; ++i) {
            if (this.isDefined_LongProperty(LONG_KEYS[i])) {
                format.setLongProperty(LONG_KEYS[i], this.getLongProperty(LONG_KEYS[i]));
            }
        }

        for(i = 0; i < OBJECT_KEYS.length; ++i) {
            if (this.isDefined_ObjectProperty(OBJECT_KEYS[i])) {
                format.setObjectProperty(OBJECT_KEYS[i], this.getOwnObjectProperty(OBJECT_KEYS[i]));
            }
        }

        return format;
    }

    /**
     * SIZE defaults to 0 and is also read by getOriginX.
     */
    public final double getSize() {
        return this.getDoubleProperty(SIZE);
    }

    public final void setDistance(double distance) {
        this.setDoubleProperty(DISTANCE, distance);
    }

    public final void setScaleX(int scaleX) {
        this.setIntProperty(SCALE_X, scaleX);
    }

    public final double getDistance() {
        return this.getDoubleProperty(DISTANCE);
    }

    public final void setScaleXRatio(double scaleXRatio) {
        this.setDoubleProperty(SCALE_X_RATIO, scaleXRatio);
    }

    public final void setAlignment(int alignment) {
        this.setIntProperty(ALIGNMENT, alignment);
    }

    public final double getScaleXRatio() {
        return this.getDoubleProperty(SCALE_X_RATIO);
    }

    public final void setScaleYRatio(double scaleYRatio) {
        this.setDoubleProperty(SCALE_Y_RATIO, scaleYRatio);
    }

    public final double getScaleYRatio() {
        return this.getDoubleProperty(SCALE_Y_RATIO);
    }

    public final void setSpread(double spread) {
        this.setDoubleProperty(SPREAD, spread);
    }

    public final double getSpread() {
        return this.getDoubleProperty(SPREAD);
    }

    /**
     * Stores the raw tangent; getAngleX converts it to degrees.
     */
    public final void setAngleXTangent(double angleXTangent) {
        this.setDoubleProperty(ANGLE_X_TANGENT, angleXTangent);
    }

    @Override
    public boolean getBooleanDefaultValue(IShape.Key key) {
        // Keys are matched by flag alone, so only boolean-group keys should be passed here:
        // VISIBLE defaults to true and every other flag to false.
        boolean defaultValue = false;
        // The empty branch leaves SIZE_WITH_SHAPE at false.
        if (key.flag == SIZE_WITH_SHAPE.flag) {
            ;
        } else if (key.flag == VISIBLE.flag) {
            defaultValue = true;
        }

        return defaultValue;
    }

    @Override
    public double getDoubleDefaultValue(IShape.Key key) {
        // OPACITY, SPREAD and ANGLE_Y_TANGENT default to 1.0 and every other flag to 0.0; with the
        // x-to-x and y-to-y factors at 1 and the cross terms at 0, the default shadow transform is
        // the identity. Matching is by flag only, so any key with flag 1 also yields 1.0.
        double defaultValue = 0.0;
        if (key.flag == OPACITY.flag) {
            defaultValue = 1.0;
        } else if (key.flag == SIZE.flag) {
            defaultValue = 0.0;
        } else if (key.flag == DISTANCE.flag) {
            defaultValue = 0.0;
        } else if (key.flag == SPREAD.flag) {
            defaultValue = 1.0;
        } else if (key.flag == ANGLE_Y_TANGENT.flag) {
            defaultValue = 1.0;
        }

        return defaultValue;
    }

    @Override
    public int getIntDefaultValue(IShape.Key key) {
        // Both offsets default to 25400 and every other flag, the empty branches included, to 0;
        // from those offsets getDirection derives 45 and getRadius about 35921.0.
        int defaultValue = 0;
        if (key.flag == ALIGNMENT.flag) {
            ;
        } else if (key.flag == OFFSET_X.flag) {
            defaultValue = 25400;
        } else if (key.flag == OFFSET_Y.flag) {
            defaultValue = 25400;
        } else if (key.flag == BLUR_RADIUS.flag) {
            ;
        } else if (key.flag == SCALE_X.flag) {
            ;
        } else if (key.flag == SKEW_X.flag) {
            ;
        } else if (key.flag == SKEW_Y.flag) {
            ;
        }

        return defaultValue;
    }

    @Override
    public Set getKeySet() {
        // A new set is built on each call and holds only keys whose state bit is set; it is empty
        // for a freshly built format.
        Set<com.tf.drawing.IShape.Key> keyset = new HashSet();

        int i;
        for(i = 0; i < BOOLEAN_KEYS.length; ++i) {
            if (this.isDefined_BooleanProperty(BOOLEAN_KEYS[i])) {
                keyset.add(BOOLEAN_KEYS[i]);
            }
        }

        for(i = 0; i < INT_KEYS.length; ++i) {
            if (this.isDefined_IntProperty(INT_KEYS[i])) {
                keyset.add(INT_KEYS[i]);
            }
        }

        for(i = 0; i < LONG_KEYS.length; ++i) {
            if (this.isDefined_LongProperty(LONG_KEYS[i])) {
                keyset.add(LONG_KEYS[i]);
            }
        }

        for(i = 0; i < DOUBLE_KEYS.length; ++i) {
            if (this.isDefined_DoubleProperty(DOUBLE_KEYS[i])) {
                keyset.add(DOUBLE_KEYS[i]);
            }
        }

        for(i = 0; i < OBJECT_KEYS.length; ++i) {
            if (this.isDefined_ObjectProperty(OBJECT_KEYS[i])) {
                keyset.add(OBJECT_KEYS[i]);
            }
        }

        return keyset;
    }

    @Override
    public long getLongDefaultValue(IShape.Key key) {
        // EFFECT_FLAGS, the only long key, defaults to 0; the empty branch changes nothing.
        long defaultValue = 0L;
        if (key.flag == EFFECT_FLAGS.flag) {
            ;
        }

        return defaultValue;
    }

    @Override
    public Object getObjectDefaultValue(IShape.Key key) {
        // COLOR and SECONDARY_COLOR return the shared static defaults, and any other flag returns
        // null.
        Object defaultValue = null;
        if (key.flag == COLOR.flag) {
            defaultValue = DEFAULT_COLOR;
        } else if (key.flag == SECONDARY_COLOR.flag) {
            defaultValue = DEFAULT_SECONDARY_COLOR;
        }

        return defaultValue;
    }

    public final double getAngleXTangent() {
        return this.getDoubleProperty(ANGLE_X_TANGENT);
    }

    /**
     * Stores the raw tangent; getAngle converts it to degrees.
     */
    public final void setAngleTangent(double angleTangent) {
        this.setDoubleProperty(ANGLE_TANGENT, angleTangent);
    }

    @Override
    public boolean isDefined_BooleanProperty(IShape.Key key) {
        // Tests the key's bit in the mask, not the stored value, so a property set to false still
        // counts as defined.
        return (key.flag & this.booleanStateMask) != 0;
    }

    @Override
    public boolean isDefined_DoubleProperty(IShape.Key key) {
        return (key.flag & this.doubleStateMask) != 0;
    }

    @Override
    public boolean isDefined_IntProperty(IShape.Key key) {
        return (key.flag & this.intStateMask) != 0;
    }

    @Override
    public boolean isDefined_LongProperty(IShape.Key key) {
        return (key.flag & this.longStateMask) != 0;
    }

    @Override
    public boolean isDefined_ObjectProperty(IShape.Key key) {
        // Because setObjectProperty clears the bit on null, this is false for a key last set to
        // null.
        return (key.flag & this.objectStateMask) != 0;
    }

    public final double getAngleTangent() {
        return this.getDoubleProperty(ANGLE_TANGENT);
    }

    /**
     * ANGLE_Y_TANGENT defaults to 1.0 and is the y-to-y factor that getVerticalScale and getScaleY
     * return.
     */
    public final void setAngleYTangent(double angleTangent) {
        this.setDoubleProperty(ANGLE_Y_TANGENT, angleTangent);
    }

    public final double getAngleYTangent() {
        return this.getDoubleProperty(ANGLE_Y_TANGENT);
    }

    public final void setOpacity(double opacity) {
        this.setDoubleProperty(OPACITY, opacity);
    }

    public final MSOColor getColor() {
        return (MSOColor)this.getObjectProperty(COLOR);
    }

    // Stores the radius and recomputes the x/y offsets from it and the current direction.
    public final void setRadius(double radius) {
        // RADIUS is stored first and the direction is read afterwards; if DIRECTION was never
        // stored, getDirection derives it from the current offsets, so the offsets keep their
        // angle. The offsets are truncated toward zero: direction 45 with radius 10 gives (int)
        // 7.07 = 7 for both.
        this.setDoubleProperty(RADIUS, radius);
        double direction = this.getDirection();
        // Direction 90 gives a cosine of about 6e-17, so ox truncates to 0 and oy equals the
        // radius.
        int ox = (int)(radius * Math.cos(direction * Math.PI / 180.0));
        int oy = (int)(radius * Math.sin(direction * Math.PI / 180.0));
        this.setOffsetX(ox);
        this.setOffsetY(oy);
    }

    public final int getOffsetX() {
        return this.getIntProperty(OFFSET_X);
    }

    // Stores the direction in degrees and recomputes the x/y offsets from it and the current radius.
    public final void setDirection(double direction) {
        // DIRECTION is stored first; getRadius then uses a stored RADIUS or else the length of the
        // current offsets, so the shadow keeps its length while it turns. From the default offsets
        // (25400, 25400), setDirection(0) gives ox = 35921 and oy = 0.
        this.setDoubleProperty(DIRECTION, direction);
        double radius = this.getRadius();
        // The rewritten offsets are truncated, so a radius derived from them later can come out
        // slightly shorter.
        int ox = (int)(radius * Math.cos(direction * Math.PI / 180.0));
        int oy = (int)(radius * Math.sin(direction * Math.PI / 180.0));
        this.setOffsetX(ox);
        this.setOffsetY(oy);
    }

    public final int getOffsetY() {
        return this.getIntProperty(OFFSET_Y);
    }

    public final double getOpacity() {
        return this.getDoubleProperty(OPACITY);
    }

    public final boolean getSizeWithShape() {
        return this.getBooleanProperty(SIZE_WITH_SHAPE);
    }

    public final MSOColor getSecondaryColor() {
        return (MSOColor)this.getObjectProperty(SECONDARY_COLOR);
    }

    public final int getBlurRadius() {
        return this.getIntProperty(BLUR_RADIUS);
    }

    @Override
    public void removeBooleanProperty(IShape.Key key) {
        // Clears only this key's bit; this method leaves the value in the inherited array as it
        // is, and that value is no longer reported as defined.
        this.booleanStateMask = (byte)(int)((long)this.booleanStateMask & ~key.flag);
    }

    @Override
    public void removeDoubleProperty(IShape.Key key) {
        this.doubleStateMask = (short)(int)((long)this.doubleStateMask & ~key.flag);
    }

    @Override
    public void removeIntProperty(IShape.Key key) {
        this.intStateMask = (short)(int)((long)this.intStateMask & ~key.flag);
    }

    @Override
    public void removeLongProperty(IShape.Key key) {
        this.longStateMask = (byte)(int)((long)this.longStateMask & ~key.flag);
    }

    @Override
    public void removeObjectProperty(IShape.Key key) {
        this.objectStateMask = (byte)(int)((long)this.objectStateMask & ~key.flag);
    }

    public final int getScaleX() {
        return this.getIntProperty(SCALE_X);
    }

    @Override
    public void setBooleanProperty(IShape.Key key, boolean prop) {
        super.setBooleanProperty(key, prop);
        // super stores the value first, then the bit marks it as defined; any value, false
        // included, sets the bit.
        this.booleanStateMask = (byte)(int)((long)this.booleanStateMask | key.flag);
    }

    @Override
    public void setDoubleProperty(IShape.Key key, double prop) {
        super.setDoubleProperty(key, prop);
        // The short cast keeps double flags up to 1024 intact.
        this.doubleStateMask = (short)(int)((long)this.doubleStateMask | key.flag);
    }

    @Override
    public void setIntProperty(IShape.Key key, int prop) {
        super.setIntProperty(key, prop);
        this.intStateMask = (short)(int)((long)this.intStateMask | key.flag);
    }

    @Override
    public void setLongProperty(IShape.Key key, long prop) {
        super.setLongProperty(key, prop);
        this.longStateMask = (byte)(int)((long)this.longStateMask | key.flag);
    }

    @Override
    public void setObjectProperty(IShape.Key key, Object prop) {
        super.setObjectProperty(key, prop);
        // A null value clears the bit instead, so in the object group null means not defined.
        if (prop != null) {
            this.objectStateMask = (byte)(int)((long)this.objectStateMask | key.flag);
        } else {
            this.objectStateMask = (byte)(int)((long)this.objectStateMask & ~key.flag);
        }

    }

    public final int getAlignment() {
        return this.getIntProperty(ALIGNMENT);
    }

    public final long getEffectFlags() {
        return this.getLongProperty(EFFECT_FLAGS);
    }

    // Uses the stored direction if set, otherwise derives it in degrees [0, 360) from the offsets.
    public final double getDirection() {
        // Example: offsets (0, -100) give atan2 = -90 degrees, and adding 360 then taking mod 360
        // gives 270; the addition before the modulo moves negative angles into range.
        return this.isDefined_DoubleProperty(DIRECTION) ? this.getOwnDoubleProperty(DIRECTION) : (180.0 / Math.PI * Math.atan2((double)this.getIntProperty(OFFSET_Y), (double)this.getIntProperty(OFFSET_X)) + 360.0) % 360.0;
    }

    // Uses the stored radius if set, otherwise derives it from the offsets.
    public final double getRadius() {
        // Example: offsets (3, 4) give 5; the default offsets give about 35921.0.
        return this.isDefined_DoubleProperty(RADIUS) ? this.getOwnDoubleProperty(RADIUS) : Math.sqrt((double)this.getIntProperty(OFFSET_X) * (double)this.getIntProperty(OFFSET_X) + (double)this.getIntProperty(OFFSET_Y) * (double)this.getIntProperty(OFFSET_Y));
    }

    public final int getSkewX() {
        return this.getIntProperty(SKEW_X);
    }

    public final int getSkewY() {
        return this.getIntProperty(SKEW_Y);
    }

    /** Whether the shadow is shown: the readers keep the shadow's "on" under ROTATE_WITH_SHAPE, its "obscured" under SIZE_WITH_SHAPE. */
    public final boolean isEnabled() {
        return getBooleanProperty(ROTATE_WITH_SHAPE);
    }

    /*
     * The binary shadow properties. The 2x2 transform goes to spread (x to x), angle tangent (y to
     * x), angle x tangent (x to y) and angle y tangent (y to y); the perspective to the two scale
     * ratios; the origin to size and distance, the offset factors of the shadow.
     */
    public final void setShadowType(int type) { setIntProperty(SHADOW_TYPE, type); }
    /**
     * Writes SECONDARY_COLOR, the slot that getSecondaryColor reads.
     */
    public final void setHighlight(MSOColor color) { setSecondaryColor(color); }
    /**
     * The second offsets have no branch in getIntDefaultValue, so they default to 0; they are
     * separate from OFFSET_X and OFFSET_Y, so setRadius and setDirection leave them alone.
     */
    public final void setSecondOffsetX(int offset) { setIntProperty(SECOND_OFFSET_X, offset); }
    public final void setSecondOffsetY(int offset) { setIntProperty(SECOND_OFFSET_Y, offset); }
    /**
     * These forwarders write the same slots as the named setters, so a value from
     * setScaleXToX(2.0) is read back by getSpread and getHorizontalScale.
     */
    public final void setScaleXToX(double v) { setSpread(v); }
    public final void setScaleYToX(double v) { setAngleTangent(v); }
    public final void setScaleXToY(double v) { setAngleXTangent(v); }
    public final void setScaleYToY(double v) { setAngleYTangent(v); }
    /**
     * The perspective pair lands in the two scale ratios, which default to 0.
     */
    public final void setPerspectiveX(double v) { setScaleXRatio(v); }
    public final void setPerspectiveY(double v) { setScaleYRatio(v); }
    /**
     * The origin pair lands in SIZE and DISTANCE, which default to 0.
     */
    public final void setOriginX(double v) { setSize(v); }
    public final void setOriginY(double v) { setDistance(v); }
    /**
     * Writes SIZE_WITH_SHAPE, so isObscured and getSizeWithShape return the same value.
     */
    public final void setObscured(boolean obscured) { setBooleanProperty(SIZE_WITH_SHAPE, obscured); }

    /** The binary (Escher) shadow properties under their own names. */
    public static final IShape.Key color = COLOR;
    /**
     * Each alias is the same Key object as its constant, so it addresses the same slot and mask
     * bit.
     */
    public static final IShape.Key secondaryColor = SECONDARY_COLOR;
    public static final IShape.Key opacity = OPACITY;
    public static final IShape.Key offsetX = OFFSET_X;
    public static final IShape.Key offsetY = OFFSET_Y;
    public static final IShape.Key secondaryOffsetX = SECOND_OFFSET_X;
    public static final IShape.Key secondaryOffsetY = SECOND_OFFSET_Y;
    /**
     * originX and originY reuse SIZE and DISTANCE, and the matrix aliases reuse the spread,
     * tangent and scale-ratio keys, matching the forwarding setters above.
     */
    public static final IShape.Key originX = SIZE;
    public static final IShape.Key originY = DISTANCE;
    public static final IShape.Key matrixSxx = SPREAD;
    public static final IShape.Key matrixSxy = ANGLE_TANGENT;
    public static final IShape.Key matrixSyx = ANGLE_X_TANGENT;
    public static final IShape.Key matrixSyy = ANGLE_Y_TANGENT;
    public static final IShape.Key matrixPx = SCALE_X_RATIO;
    public static final IShape.Key matrixPy = SCALE_Y_RATIO;

    /**
     * SHADOW_TYPE has no branch in getIntDefaultValue, so its default is 0.
     */
    public final int getShadowType() { return getIntProperty(SHADOW_TYPE); }
    public final int getSecondOffsetX() { return getIntProperty(SECOND_OFFSET_X); }
    public final int getSecondOffsetY() { return getIntProperty(SECOND_OFFSET_Y); }
    public final boolean isVisible() { return getBooleanProperty(ROTATE_WITH_SHAPE); }
    /**
     * Reads SIZE_WITH_SHAPE, which both setObscured and setSizeWithShape write.
     */
    public final boolean isObscured() { return getBooleanProperty(SIZE_WITH_SHAPE); }

    /** The x to x factor of the shadow transform (sx). */
    public final double getHorizontalScale() { return getSpread(); }

    /** The y to y factor of the shadow transform (sy). */
    public final double getVerticalScale() { return getAngleYTangent(); }

    /**
     * Return what setOriginX and setOriginY wrote.
     */
    public final double getOriginX() { return getSize(); }
    public final double getOriginY() { return getDistance(); }
    /** The y to y factor of the shadow transform. */
    public final double getScaleY() { return getAngleYTangent(); }
    public final double getPerspectiveX() { return getScaleXRatio(); }
    public final double getPerspectiveY() { return getScaleYRatio(); }
    /**
     * The aligned offsets are the second offsets under another name.
     */
    public final int getAlignedOffsetX() { return getSecondOffsetX(); }
    public final int getAlignedOffsetY() { return getSecondOffsetY(); }
    /**
     * setType and setHighlightColor only forward to setShadowType and setHighlight.
     */
    public final void setType(int type) { setShadowType(type); }
    public final void setHighlightColor(MSOColor color) { setHighlight(color); }
}
