/*
 * Holds reflection-effect properties as typed key/value slots on top of Format. It keeps one
 * bitmask per value type to record which keys were set on this instance. Each set override stores
 * the value through the superclass and then raises the key's bit, while each remove override only
 * lowers it. isDefined, getKeySet and copyFormat act only on keys whose bit is raised, walking the
 * four static key arrays. The default-value overrides pick a value by flag, and the alias methods
 * at the end map reflection terms onto the generic slots.
 */
package com.tf.drawing;

import java.util.HashSet;
import java.util.Set;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ReflectionFormat extends Format implements Fillable {

    /**
     * Delegates with false; the flag is only handed on to the Format constructor.
     */
    public ReflectionFormat() {
        this(false);
    }

    public ReflectionFormat(boolean flag) {
        super(flag);
        // All masks start at 0, so no key counts as defined until one of the setters runs.
        reflection_boolean_StateMask = 0;
        reflection_int_StateMask = 0;
        reflection_long_StateMask = 0;
        reflection_object_StateMask = 0;
        // Each value array gets one slot per key in the matching key array. For example, intProps
        // gets 11 slots for the 11 int keys, whose third constructor argument runs from 0 to 10.
        booleanProps = new boolean[booleanKeys.length];
        intProps = new int[intKeys.length];
        longProps = new long[longKeys.length];
        objectProps = new Object[objectKeys.length];
    }

    @Override
    protected Format copyFormat(Format format) {
        // The superclass builds the copy. The loops then replay each locally defined property onto
        // it through the copy's own setters, so each copied key's bit is raised on the copy too.
        // Keys with no bit set are skipped and keep whatever the superclass gave the copy.
        ReflectionFormat reflectionFormat = (ReflectionFormat) super.copyFormat(format);
        for (int i = 0, length = booleanKeys.length; i < length; i++) {
            if (isDefined_BooleanProperty(booleanKeys[i])) {
                reflectionFormat.setBooleanProperty(booleanKeys[i],
                        getOwnBooleanProperty(booleanKeys[i]));
            }
        }
        for (int j = 0, length2 = intKeys.length; j < length2; j++) {
            if (isDefined_IntProperty(intKeys[j])) {
                reflectionFormat.setIntProperty(intKeys[j], getOwnIntProperty(intKeys[j]));
            }
        }
        for (int k = 0, length3 = longKeys.length; k < length3; k++) {
            if (isDefined_LongProperty(longKeys[k])) {
                reflectionFormat.setLongProperty(longKeys[k], getOwnLongProperty(longKeys[k]));
            }
        }
        // objectKeys also holds the inherited RESOLVE_PARENT and STYLE_REFERENCE, so they are
        // copied like name whenever their bit is set.
        for (int l = 0, length4 = objectKeys.length; l < length4; l++) {
            if (isDefined_ObjectProperty(objectKeys[l])) {
                reflectionFormat.setObjectProperty(objectKeys[l],
                        getOwnObjectProperty(objectKeys[l]));
            }
        }
        return reflectionFormat;
    }

    /**
     * Matches by flag bit alone. Visible has flag 2 and defaults to true; enabled, with flag 1,
     * and every other flag default to false. Any key passed with flag 2 therefore yields true.
     */
    @Override
    public boolean getBooleanDefaultValue(IShape.Key key) {
        if (key.flag == visible.flag) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean getEnabled() {
        return getBooleanProperty(ReflectionFormat.enabled);
    }

    public final void setEnabled(boolean flag) {
        setBooleanProperty(ReflectionFormat.enabled, flag);
    }

    public final void setVisible(boolean flag) {
        setBooleanProperty(ReflectionFormat.visible, flag);
    }

    public final String getName() {
        return (String) getObjectProperty(ReflectionFormat.name);
    }

    public final void setName(String s) {
        setObjectProperty(ReflectionFormat.name, s);
    }

    public final long getDuration() {
        return getLongProperty(ReflectionFormat.duration);
    }

    public final void setDuration(long l) {
        setLongProperty(ReflectionFormat.duration, l);
    }

    public final long getDelay() {
        return getLongProperty(ReflectionFormat.delay);
    }

    public final void setDelay(long l) {
        setLongProperty(ReflectionFormat.delay, l);
    }

    public final int getWidth() {
        return getIntProperty(ReflectionFormat.width);
    }

    public final void setWidth(int i) {
        setIntProperty(ReflectionFormat.width, i);
    }

    public final int getHeight() {
        return getIntProperty(ReflectionFormat.height);
    }

    public final void setHeight(int i) {
        setIntProperty(ReflectionFormat.height, i);
    }

    public final int getLeftMargin() {
        return getIntProperty(ReflectionFormat.leftMargin);
    }

    public final void setLeftMargin(int i) {
        setIntProperty(ReflectionFormat.leftMargin, i);
    }

    public final int getTopMargin() {
        return getIntProperty(ReflectionFormat.topMargin);
    }

    public final void setTopMargin(int i) {
        setIntProperty(ReflectionFormat.topMargin, i);
    }

    public final int getRightMargin() {
        return getIntProperty(ReflectionFormat.rightMargin);
    }

    public final void setRightMargin(int i) {
        setIntProperty(ReflectionFormat.rightMargin, i);
    }

    public final int getBottomMargin() {
        return getIntProperty(ReflectionFormat.bottomMargin);
    }

    public final void setBottomMargin(int i) {
        setIntProperty(ReflectionFormat.bottomMargin, i);
    }

    public final int getGutter() {
        return getIntProperty(ReflectionFormat.gutter);
    }

    public final void setGutter(int i) {
        setIntProperty(ReflectionFormat.gutter, i);
    }

    public final int getSpacing() {
        return getIntProperty(ReflectionFormat.spacing);
    }

    public final void setSpacing(int i) {
        setIntProperty(ReflectionFormat.spacing, i);
    }

    public final int getIndent() {
        return getIntProperty(ReflectionFormat.indent);
    }

    public final void setIndent(int i) {
        setIntProperty(ReflectionFormat.indent, i);
    }

    public final int getTabStop() {
        return getIntProperty(ReflectionFormat.tabStop);
    }

    public final void setTabStop(int i) {
        setIntProperty(ReflectionFormat.tabStop, i);
    }

    /**
     * Chooses by flag bit. leftMargin and gutter give 100000, topMargin gives 5400000, and every
     * other key gives 0, including defaultTabStop and any unknown flag.
     */
    @Override
    public int getIntDefaultValue(IShape.Key key) {
        int i;
        if (key.flag == ReflectionFormat.width.flag || key.flag == ReflectionFormat.height.flag) {
            i = 0;
        } else if (key.flag == ReflectionFormat.leftMargin.flag) {
            i = 100000;
        } else if (key.flag == ReflectionFormat.topMargin.flag) {
            i = 5400000;
        } else if (key.flag == ReflectionFormat.rightMargin.flag
                || key.flag == ReflectionFormat.bottomMargin.flag) {
            i = 0;
        } else if (key.flag == ReflectionFormat.gutter.flag) {
            i = 100000;
        } else if (key.flag == ReflectionFormat.spacing.flag
                || key.flag == ReflectionFormat.indent.flag
                || key.flag == ReflectionFormat.tabStop.flag) {
            i = 0;
        } else if (key.flag == ReflectionFormat.defaultTabStop.flag) {
            i = 0;
        } else {
            i = 0;
        }
        return i;
    }

    /**
     * Builds a new raw HashSet of each key whose bit is set in the mask for its own type; when
     * nothing is set, the set is empty. Each array is checked against its own mask, so enabled and
     * width, which share flag 1, are told apart by type.
     */
    @Override
    public Set getKeySet() {
        HashSet hashset = new HashSet();
        for (int i = 0, length = booleanKeys.length; i < length; i++) {
            if (isDefined_BooleanProperty(booleanKeys[i])) {
                hashset.add(booleanKeys[i]);
            }
        }
        for (int j = 0, length2 = intKeys.length; j < length2; j++) {
            if (isDefined_IntProperty(intKeys[j])) {
                hashset.add(intKeys[j]);
            }
        }
        for (int k = 0, length3 = longKeys.length; k < length3; k++) {
            if (isDefined_LongProperty(longKeys[k])) {
                hashset.add(longKeys[k]);
            }
        }
        for (int l = 0, length4 = objectKeys.length; l < length4; l++) {
            if (isDefined_ObjectProperty(objectKeys[l])) {
                hashset.add(objectKeys[l]);
            }
        }
        return hashset;
    }

    /**
     * Every branch yields 0, so delay, duration and any other long key all default to 0.
     */
    @Override
    public long getLongDefaultValue(IShape.Key key) {
        long l;
        if (key.flag == ReflectionFormat.delay.flag) {
            l = 0L;
        } else if (key.flag == ReflectionFormat.duration.flag) {
            l = 0L;
        } else {
            l = 0L;
        }
        return l;
    }

    /**
     * name defaults to the string "b". Every other object key defaults to null, including
     * RESOLVE_PARENT and STYLE_REFERENCE.
     */
    @Override
    public Object getObjectDefaultValue(IShape.Key key) {
        Object obj;
        if (key.flag == ReflectionFormat.name.flag) {
            obj = "b";
        } else {
            obj = null;
        }
        return obj;
    }

    /**
     * A key counts as defined only when a setter raised its bit and no remove has lowered it
     * since. The boolean bits in use are 1 for enabled and 2 for visible.
     */
    @Override
    public boolean isDefined_BooleanProperty(IShape.Key key) {
        return (reflection_boolean_StateMask & key.flag) != 0L;
    }

    @Override
    public boolean isDefined_IntProperty(IShape.Key key) {
        return (reflection_int_StateMask & key.flag) != 0L;
    }

    @Override
    public boolean isDefined_LongProperty(IShape.Key key) {
        return (reflection_long_StateMask & key.flag) != 0L;
    }

    @Override
    public boolean isDefined_ObjectProperty(IShape.Key key) {
        return (reflection_object_StateMask & key.flag) != 0L;
    }

    /**
     * Only lowers the bit and leaves the stored value in its slot. After this, isDefined,
     * getKeySet and copyFormat no longer see the key.
     */
    @Override
    public void removeBooleanProperty(IShape.Key key) {
        reflection_boolean_StateMask &= ~key.flag;
    }

    @Override
    public void removeIntProperty(IShape.Key key) {
        reflection_int_StateMask &= ~key.flag;
    }

    @Override
    public void removeLongProperty(IShape.Key key) {
        reflection_long_StateMask &= ~key.flag;
    }

    @Override
    public void removeObjectProperty(IShape.Key key) {
        reflection_object_StateMask &= ~key.flag;
    }

    @Override
    public void setBooleanProperty(IShape.Key key, boolean flag) {
        // Stores first and then raises the bit, so setting false still marks the key as defined.
        super.setBooleanProperty(key, flag);
        reflection_boolean_StateMask |= key.flag;
    }

    @Override
    public void setIntProperty(IShape.Key key, int i) {
        super.setIntProperty(key, i);
        // The OR is narrowed back to short. The largest int flag, 1024 for defaultTabStop, fits.
        reflection_int_StateMask = (short) (reflection_int_StateMask | key.flag);
    }

    @Override
    public void setLongProperty(IShape.Key key, long l) {
        super.setLongProperty(key, l);
        reflection_long_StateMask |= key.flag;
    }

    @Override
    public void setObjectProperty(IShape.Key key, Object obj) {
        super.setObjectProperty(key, obj);
        // A null value lowers the bit instead of raising it. So setObjectProperty(name, null)
        // makes name undefined, and it drops out of getKeySet and copyFormat.
        if (obj != null) {
            reflection_object_StateMask |= key.flag;
        } else {
            reflection_object_StateMask &= ~key.flag;
        }
    }

    /**
     * Each mask uses key flags as bit positions. The same flag value names a different key in each
     * mask, e.g. flag 1 is enabled, width or duration.
     */
    private byte reflection_boolean_StateMask;
    private short reflection_int_StateMask;
    private byte reflection_long_StateMask;
    private byte reflection_object_StateMask;

    /**
     * The second constructor argument matches the array a key is listed in: 1 boolean, 2 int, 3
     * long, 0 object. The third counts up within that array.
     */
    public static final IShape.Key duration = new IShape.Key(1L, 3, 0);

    public static final IShape.Key name = new IShape.Key(4L, 0, 2);
    public static final IShape.Key enabled = new IShape.Key(1L, 1, 0);
    public static final IShape.Key visible = new IShape.Key(2L, 1, 1);
    public static final IShape.Key width = new IShape.Key(1L, 2, 0);
    public static final IShape.Key height = new IShape.Key(2L, 2, 1);
    public static final IShape.Key leftMargin = new IShape.Key(4L, 2, 2);
    public static final IShape.Key topMargin = new IShape.Key(8L, 2, 3);
    public static final IShape.Key rightMargin = new IShape.Key(16L, 2, 4);
    public static final IShape.Key bottomMargin = new IShape.Key(32L, 2, 5);
    public static final IShape.Key gutter = new IShape.Key(64L, 2, 6);
    public static final IShape.Key spacing = new IShape.Key(128L, 2, 7);
    public static final IShape.Key indent = new IShape.Key(256L, 2, 8);
    public static final IShape.Key tabStop = new IShape.Key(512L, 2, 9);
    public static final IShape.Key defaultTabStop = new IShape.Key(1024L, 2, 10);
    public static final IShape.Key delay = new IShape.Key(2L, 3, 1);
    /**
     * These arrays drive the constructor's slot counts, getKeySet and copyFormat. A key left out
     * of its array is never reported or copied.
     */
    public static final IShape.Key booleanKeys[] = {
            enabled, visible
    };
    public static final IShape.Key intKeys[] = {
            width, height, leftMargin, topMargin, rightMargin, bottomMargin, gutter, spacing,
            indent, tabStop, defaultTabStop
    };

    public static final IShape.Key longKeys[] = {
            duration, delay
    };
    public static final IShape.Key objectKeys[] = {
            RESOLVE_PARENT, STYLE_REFERENCE, name
    };

    /** Whether the reflection is shown; the same as getEnabled. */
    public final boolean isEnabled() {
        return getEnabled();
    }

    /*
     * The reflection properties under their own names; the DrawingML import stores them in these
     * slots (ReflectionFormatContext).
     */
    public final boolean isVisible() { return getEnabled(); }
    public final long getDistance() { return getDelay(); }
    /**
     * Rotate-with-shape lands in the visible slot, so it defaults to true until set.
     */
    public final void setRotateWithShape(boolean flag) { setVisible(flag); }
    /**
     * Blur radius and distance share the two long slots, duration and delay, and both default to
     * 0. getDistance reads the delay slot back.
     */
    public final void setBlurRadius(long radius) { setDuration(radius); }
    public final void setDistance(long distance) { setDelay(distance); }
    /**
     * Direction is stored in the width slot, whose default is 0.
     */
    public final void setDirection(int direction) { setWidth(direction); }
    /**
     * Start alpha shares the gutter slot and so defaults to 100000 until set.
     */
    public final void setStartAlpha(int alpha) { setGutter(alpha); }
    public final void setStartPosition(int position) { setSpacing(position); }
    /**
     * End alpha is stored in the height slot and defaults to 0.
     */
    public final void setEndAlpha(int alpha) { setHeight(alpha); }
    /**
     * End position shares the leftMargin slot and so defaults to 100000.
     */
    public final void setEndPosition(int position) { setLeftMargin(position); }
    /**
     * Fade direction shares the topMargin slot and so defaults to 5400000.
     */
    public final void setFadeDirection(int direction) { setTopMargin(direction); }
    public final void setSkewX(int skew) { setRightMargin(skew); }
    public final void setSkewY(int skew) { setBottomMargin(skew); }
    /**
     * Scale X and Y use the indent and tabStop slots, both defaulting to 0.
     */
    public final void setScaleX(int scale) { setIndent(scale); }
    public final void setScaleY(int scale) { setTabStop(scale); }
}
