/*
 * Holds a shape outline's properties as typed keys in four groups (boolean, int, double and
 * object), and records in one bit mask per group which keys this format has set itself. Each
 * setter stores the value through the superclass and then sets the key's bit, each remover clears
 * only the bit, and the isDefined checks read the bits. getKeySet and copyFormat walk the four key
 * arrays and act only on keys whose bit is set. The default-value overrides return a per-key
 * default matched by flag. The named getters and setters are thin wrappers over the generic
 * property calls, and several are aliases of one another.
 */
package com.tf.drawing;

import com.tf.drawing.gradientmodel.GradientProperty;

import java.util.HashSet;
import java.util.Set;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class LineFormat extends Format implements Fillable {

    /** 0 */    public static final IShape.Key visible = new IShape.Key(1L << 0, 1, 0);

    /**
     * Its length sizes booleanProps in the constructor, and getKeySet and copyFormat walk it. A
     * new boolean key must go here at the position matching its index.
     */
    public static final IShape.Key[] booleanKeys = {
        visible,
    };

    /** 0 */    public static final IShape.Key capStyle = new IShape.Key(1L << 0, 2, 0);
    /** 1 */    public static final IShape.Key compoundType = new IShape.Key(1L << 1, 2, 1);
    /** 2 */    public static final IShape.Key dashStyle = new IShape.Key(1L << 2, 2, 2);
    /** 3 */    public static final IShape.Key beginArrowhead = new IShape.Key(1L << 3, 2, 3);
    /** 4 */    public static final IShape.Key endArrowhead = new IShape.Key(1L << 4, 2, 4);
    /** 5 */    public static final IShape.Key joinType = new IShape.Key(1L << 5, 2, 5);
    /** 6 */    public static final IShape.Key fillStyle = new IShape.Key(1L << 6, 2, 6);
    /** 7 */    public static final IShape.Key beginArrowWidth = new IShape.Key(1L << 7, 2, 7);
    /** 8 */    public static final IShape.Key beginArrowLength = new IShape.Key(1L << 8, 2, 8);
    /** 9 */    public static final IShape.Key strokeFlag = new IShape.Key(1L << 9, 2, 9);
    /** 10 */   public static final IShape.Key endArrowWidth = new IShape.Key(1L << 10, 2, 10);
    /** 11 */   public static final IShape.Key endArrowLength = new IShape.Key(1L << 11, 2, 11);
    /** 12: the blip of a pattern or texture line. */
    public static final IShape.Key blipId = new IShape.Key(1L << 12, 2, 12);

    /**
     * Thirteen keys use flag bits 0 to 12 and fit the short line_int_StateMask. A key with a bit
     * above 15 would be lost by the (short) cast in setIntProperty and removeIntProperty.
     */
    public static final IShape.Key[] intKeys = {
        capStyle,
        compoundType,
        dashStyle,
        beginArrowhead,
        endArrowhead,
        joinType,
        fillStyle,
        beginArrowWidth,
        beginArrowLength,
        strokeFlag,
        endArrowWidth,
        endArrowLength,
        LineFormat.blipId,
    };

    /** 0 */    public static final IShape.Key beginArrowScale = new IShape.Key(1L << 0, 4, 0);
    /** 1 */    public static final IShape.Key endArrowScale = new IShape.Key(1L << 1, 4, 1);
    /** 2 */    public static final IShape.Key transparency = new IShape.Key(1L << 2, 4, 2);
    /** 3 */    public static final IShape.Key miterLimit = new IShape.Key(1L << 3, 4, 3);
    /** 4 */    public static final IShape.Key opacity = new IShape.Key(1L << 4, 4, 4);

    /**
     * Flag bits 0 to 4 are used, and the byte mask has room up to bit 7.
     */
    public static final IShape.Key[] doubleKeys = {
        beginArrowScale,
        endArrowScale,
        transparency,
        miterLimit,
        LineFormat.opacity,
    };

    /** 2 */    public static final IShape.Key color = new IShape.Key(1 << 2, 0, 2);
    /** 3 */    public static final IShape.Key backColor = new IShape.Key(1 << 3, 0, 3);
    /** 4 */    public static final IShape.Key gradient = new IShape.Key(1 << 4, 0, 4);

    /**
     * The two inherited keys are listed here, so getKeySet and copyFormat handle them like this
     * class's own object keys, and line_object_StateMask tracks them.
     */
    public static final IShape.Key[] objectKeys = {
        RESOLVE_PARENT,
        STYLE_REFERENCE,
        color,
        backColor,
        gradient,
    };

    // Bit masks of the properties defined on this format
    private byte line_boolean_StateMask = 0;

    /**
     * One bit per int key is kept here. It is a short because the int flags reach bit 12, which a
     * byte cannot hold.
     */
    private short line_int_StateMask = 0;

    private byte line_double_StateMask = 0;

    private byte line_object_StateMask = 0;

    public LineFormat() {
        this(false);
    }

    /**
     * Sizes each value array from its key array, one slot per key, so a key's index is its slot.
     * All masks start at zero, so no key counts as defined until a setter runs.
     */
    public LineFormat(final boolean isIndependent) {
        super(isIndependent);

        this.booleanProps = new boolean[booleanKeys.length];
        this.intProps = new int[intKeys.length];
        this.doubleProps = new double[doubleKeys.length];
        this.objectProps = new Object[objectKeys.length];
    }

    /**
     * Shares its slot with setWidth, so setting either one changes what both getTransparency and
     * getWidth return.
     */
    public final void setTransparency(final double transparency) {
        this.setDoubleProperty(LineFormat.transparency, transparency);
    }

    public final void setCompoundType(final int compoundType) {
        this.setIntProperty(LineFormat.compoundType, compoundType);
    }

    public final void setColor(final MSOColor color) {
        this.setObjectProperty(LineFormat.color, color);
    }

    public final void setGradient(final GradientProperty gradient) {
        this.setObjectProperty(LineFormat.gradient, gradient);
    }

    /** Whether or not the shape outline is visible. */
    public final void setVisible(final boolean val) {
        this.setBooleanProperty(visible, val);
    }

    /**
     * Reads the fillStyle and strokeFlag int keys, not beginArrowhead or endArrowhead; hasLineEnds
     * is the check on those two.
     */
    public final boolean hasArrowhead() { return this.getIntProperty(fillStyle) != 0 ||
                                                 this.getIntProperty(strokeFlag) != 0; }

    /**
     * Only clears the defined bits of six keys: fill style, strokeFlag, and both arrows' width and
     * length. Their stored values stay in the arrays, and beginArrowhead and endArrowhead keep
     * their bits. Afterwards getKeySet and copyFormat leave these six keys out.
     */
    public final void clearArrow() {
        this.removeIntProperty(fillStyle);
        this.removeIntProperty(beginArrowWidth);
        this.removeIntProperty(beginArrowLength);
        this.removeIntProperty(strokeFlag);
        this.removeIntProperty(endArrowWidth);
        this.removeIntProperty(endArrowLength);
    }

    public final void setBeginArrowScale(final double scale) {
        this.setDoubleProperty(beginArrowScale, scale);
    }

    public final void setJoinType(final int joinType) {
        this.setIntProperty(LineFormat.joinType, joinType);
    }

    public final void setBackColor(final MSOColor color) {
        this.setObjectProperty(LineFormat.backColor, color);
    }

    public final void setMiterLimit(final double miterLimit) {
        this.setDoubleProperty(LineFormat.miterLimit, miterLimit);
    }

    public final void setDashStyle(final int dashStyle) {
        this.setIntProperty(LineFormat.dashStyle, dashStyle);
    }

    public final boolean getVisible() {
        return this.getBooleanProperty(visible);
    }

    @Override
    protected Format copyFormat(final Format lineFmt) {
        // The superclass builds the copy from lineFmt. The loops below then read each property
        // whose bit is set on this format with getOwn*Property, and each setter called on the copy
        // sets the matching bit there too.
        final LineFormat newLineFmt = (LineFormat)super.copyFormat(lineFmt);

        for (int i = 0, size = booleanKeys.length; i < size; i++) {
            if (isDefined_BooleanProperty(booleanKeys[i])) {
                newLineFmt.setBooleanProperty(booleanKeys[i], this.getOwnBooleanProperty(booleanKeys[i]));
            }
        }
        for (int i = 0, size = intKeys.length; i < size; i++) {
            if (isDefined_IntProperty(intKeys[i])) {
                newLineFmt.setIntProperty(intKeys[i], this.getOwnIntProperty(intKeys[i]));
            }
        }
        for (int i = 0, size = doubleKeys.length; i < size; i++) {
            if (isDefined_DoubleProperty(doubleKeys[i])) {
                newLineFmt.setDoubleProperty(doubleKeys[i], this.getOwnDoubleProperty(doubleKeys[i]));
            }
        }
        // An own object value of null reaches setObjectProperty, which clears that bit on the copy
        // instead of setting it.
        for (int i = 0, size = objectKeys.length; i < size; i++) {
            if (isDefined_ObjectProperty(objectKeys[i])) {
                newLineFmt.setObjectProperty(objectKeys[i], this.getOwnObjectProperty(objectKeys[i]));
            }
        }

        return newLineFmt;
    }

    public final int getCompoundType() {
        return this.getIntProperty(compoundType);
    }

    public final void setEndArrowScale(final double scale) {
        this.setDoubleProperty(endArrowScale, scale);
    }

    public final void setBeginArrowhead(final int beginArrowhead) {
        this.setIntProperty(LineFormat.beginArrowhead, beginArrowhead);
    }

    public final int getJoinType() {
        return this.getIntProperty(joinType);
    }

    public final void setEndArrowhead(final int endArrowhead) {
        this.setIntProperty(LineFormat.endArrowhead, endArrowhead);
    }

    public final int getDashStyle() {
        return this.getIntProperty(dashStyle);
    }

    public final void setCapStyle(final int capStyle) {
        this.setIntProperty(LineFormat.capStyle, capStyle);
    }

    public final int getBeginArrowhead() {
        return this.getIntProperty(beginArrowhead);
    }

    public final void setFillStyle(final int fillType) {
        this.setIntProperty(LineFormat.fillStyle, fillType);
    }

    @Override
    public boolean getBooleanDefaultValue(final IShape.Key key) {
        // Matches by flag alone, and flags repeat across groups: visible, capStyle and
        // beginArrowScale all use bit 0. Only boolean keys should be passed here; any flag other
        // than visible's gives false.
        if (key.flag == visible.flag) {
            return true;
        }
        return false;
    }

    @Override
    public double getDoubleDefaultValue(final IShape.Key key) {
        // A key from another group can match by flag. For example, dashStyle (bit 2) would match
        // transparency and return 0.75.
        if ((key.flag == transparency.flag)) {
            return 0.75;
        } else if ((key.flag == beginArrowScale.flag) ||
                   (key.flag == endArrowScale.flag)) {
            return 1.0;
        } else if (key.flag == miterLimit.flag) {
            return 8;
        }
        // Opacity and any unmatched flag get 0.0.
        return 0.0;
    }

    @Override
    public int getIntDefaultValue(final IShape.Key key) {
        // Both arrowheads default to 2, and the four arrow width and length keys default to 1.
        // Join, compound, dash, fill style, strokeFlag and all other keys, including capStyle and
        // blipId, give 0.
        if ((key.flag == joinType.flag) ||
            (key.flag == compoundType.flag) ||
            (key.flag == dashStyle.flag)) {
            return 0;
        } else if (key.flag == beginArrowhead.flag) {
            return 2;
        } else if (key.flag == endArrowhead.flag) {
            return 2;
        } else if (key.flag == fillStyle.flag) {
            return 0;
        } else if (key.flag == beginArrowWidth.flag) {
            return 1;
        } else if (key.flag == beginArrowLength.flag) {
            return 1;
        } else if (key.flag == strokeFlag.flag) {
            return 0;
        } else if (key.flag == endArrowWidth.flag) {
            return 1;
        } else if (key.flag == endArrowLength.flag) {
            return 1;
        }

        return 0;
    }

    @Override
    public Set getKeySet() {
        // Collects only keys whose bit is set here, so the picture key and unset keys never
        // appear, and a fresh format gives an empty set. The raw HashSet mixes keys from all four
        // groups.
        final Set keySet = new HashSet();

        for (int i = 0, size = booleanKeys.length; i < size; i++) {
            if (this.isDefined_BooleanProperty(booleanKeys[i])) {
                keySet.add(booleanKeys[i]);
            }
        }
        for (int i = 0, size = intKeys.length; i < size; i++) {
            if (this.isDefined_IntProperty(intKeys[i])) {
                keySet.add(intKeys[i]);
            }
        }
        for (int i = 0, size = doubleKeys.length; i < size; i++) {
            if (this.isDefined_DoubleProperty(doubleKeys[i])) {
                keySet.add(doubleKeys[i]);
            }
        }
        for (int i = 0, size = objectKeys.length; i < size; i++) {
            if (this.isDefined_ObjectProperty(objectKeys[i])) {
                keySet.add(objectKeys[i]);
            }
        }

        return keySet;
    }

    @Override
    public Object getObjectDefaultValue(final IShape.Key key) {
        // Returns the shared BLACK and WHITE constants for color and backColor. Gradient and any
        // other key give null.
        if (key.flag == color.flag) {
            return MSOColor.BLACK;
        } else if (key.flag == backColor.flag) {
            return MSOColor.WHITE;
        }
        return null;
    }

    public final int getEndArrowhead() {
        return this.getIntProperty(endArrowhead);
    }

    /** Arrow width. */
    public final void setBeginArrowWidth(final int width) {
        this.setIntProperty(beginArrowWidth, width);
    }

    public final int getCapStyle() {
        return this.getIntProperty(capStyle);
    }

    /** Arrow length. */
    public final void setBeginArrowLength(final int len) {
        this.setIntProperty(beginArrowLength, len);
    }

    @Override
    public boolean isDefined_BooleanProperty(final IShape.Key key) {
        // A key from another group that has the same bit would also test true here, so pass keys
        // of the matching group. The same holds for the three checks below.
        return (line_boolean_StateMask & key.flag) != 0x00L;
    }

    @Override
    public boolean isDefined_DoubleProperty(final IShape.Key key) {
        return (line_double_StateMask & key.flag) != 0x00L;
    }

    @Override
    public boolean isDefined_IntProperty(final IShape.Key key) {
        return (line_int_StateMask & key.flag) != 0x00L;
    }

    @Override
    public boolean isDefined_ObjectProperty(final IShape.Key key) {
        return (line_object_StateMask & key.flag) != 0x00L;
    }

    public final int getFillStyle() {
        return this.getIntProperty(fillStyle);
    }

    public final void setStrokeFlag(final int stroke) {
        this.setIntProperty(strokeFlag, stroke);
    }

    public final int getBeginArrowWidth() {
        return this.getIntProperty(beginArrowWidth);
    }

    /** Arrow width. */
    public final void setEndArrowWidth(final int width) {
        this.setIntProperty(endArrowWidth, width);
    }

    public final int getBeginArrowLength() {
        return this.getIntProperty(beginArrowLength);
    }

    /** Arrow length. */
    public final void setEndArrowLength(final int len) {
        this.setIntProperty(endArrowLength, len);
    }

    public final int getStrokeFlag() {
            return this.getIntProperty(strokeFlag);
    }

    public final int getEndArrowWidth() {
        return this.getIntProperty(endArrowWidth);
    }

    public final int getEndArrowLength() {
        return this.getIntProperty(endArrowLength);
    }

    public final double getTransparency() {
        return getDoubleProperty(transparency);
    }

    public final double getBeginArrowScale() {
        return getDoubleProperty(beginArrowScale);
    }

    public final double getMiterLimit() {
        return getDoubleProperty(miterLimit);
    }

    @Override
    public void removeBooleanProperty(final IShape.Key key) {
        // Clears the bit only; the value stays in the superclass array and is not reset. The other
        // three removers work the same way.
        line_boolean_StateMask = (byte)(line_boolean_StateMask & ~key.flag);
    }

    @Override
    public void removeDoubleProperty(final IShape.Key key) {
        line_double_StateMask = (byte)(line_double_StateMask & ~key.flag);
    }

    @Override
    public void removeIntProperty(final IShape.Key key) {
        line_int_StateMask = (short)(line_int_StateMask & ~key.flag);
    }

    @Override
    public void removeObjectProperty(final IShape.Key key) {
        line_object_StateMask = (byte)(line_object_StateMask & ~key.flag);
    }

   public final MSOColor getColor() {
        return (MSOColor)getObjectProperty(color);
    }

    @Override
    public void setBooleanProperty(final IShape.Key key, final boolean value) {
        // The value is stored through the superclass first, and then the bit marks the key as set
        // on this format. The int and double setters below keep the same order.
        super.setBooleanProperty(key, value);
        line_boolean_StateMask = (byte)(line_boolean_StateMask | key.flag);
    }

    @Override
    public void setDoubleProperty(final IShape.Key key, final double value) {
        super.setDoubleProperty(key, value);
        line_double_StateMask = (byte)(line_double_StateMask | key.flag);
    }

    @Override
    public void setIntProperty(final IShape.Key key, final int value) {
        super.setIntProperty(key, value);
        line_int_StateMask = (short)(line_int_StateMask | key.flag);
    }

    @Override
    public void setObjectProperty(final IShape.Key key, final Object value) {
        super.setObjectProperty(key, value);
        // A null value clears the bit, so setting null acts like removeObjectProperty for
        // isDefined, getKeySet and copyFormat. The superclass still receives the null.
        if (null != value) {
            line_object_StateMask = (byte)(line_object_StateMask | key.flag);
        } else {
            line_object_StateMask = (byte)(line_object_StateMask & ~key.flag);
        }
    }

    /** Background color. */
    public final MSOColor getBackColor() {
        return (MSOColor)getObjectProperty(backColor);
    }

    public final GradientProperty getGradient() {
        return (GradientProperty)getObjectProperty(gradient);
    }

    /** The line width in points; kept under the transparency key. */
    public final double getWidth() {
        return getTransparency();
    }

    /**
     * Writes the same double as setTransparency, so setWidth(2.0) makes getTransparency return 2.0
     * and sets the transparency bit.
     */
    public final void setWidth(double width) {
        setTransparency(width);
    }

    /** The picture of a pattern or texture line, kept as an additional property. */
    public static final IShape.Key picture = new IShape.Key(0x14L, 6);

    /**
     * Writes the blipId int key that getPictureId and getPatternIndex read.
     */
    public final void setBlipId(int id) {
        setIntProperty(blipId, id);
    }

    /**
     * Opacity has its own slot, separate from transparency, and getDoubleDefaultValue gives it
     * 0.0.
     */
    public final void setOpacity(double value) {
        setDoubleProperty(opacity, value);
    }

    /** The line's fill type (solid, pattern, texture); the same as setFillStyle. */
    public final void setLineType(int type) {
        setFillStyle(type);
    }

    /** The compound line style; the same as setCompoundType. */
    public final void setLineStyle(int style) {
        setCompoundType(style);
    }

    /** The line's fill type; the same as getFillStyle. */
    public final int getLineType() {
        return getFillStyle();
    }

    public final double getOpacity() {
        return getDoubleProperty(opacity);
    }

    /** The picture of a pattern, texture or picture line. */
    public final int getPictureId() {
        return getIntProperty(blipId);
    }

    /** True when the line has an arrowhead at either end. */
    public final boolean hasLineEnds() {
        return getBeginArrowhead() != 0 || getEndArrowhead() != 0;
    }

    /** The same as getVisible. */
    public final boolean isStroked() {
        return getVisible();
    }

    /**
     * COLOR is the same Key instance as color, so flag comparisons and isDefined checks treat the
     * two alike.
     */
    public static final IShape.Key COLOR = color;

    /** The picture index of a pattern line; the same as getPictureId. */
    public final int getPatternIndex() {
        return getPictureId();
    }

    /**
     * A third name for getVisible, alongside isStroked.
     */
    public final boolean isVisible() {
        return getVisible();
    }

    /**
     * Alias of setCapStyle; getCapStyle reads the result.
     */
    public final void setCapType(int capType) {
        setCapStyle(capType);
    }
}
