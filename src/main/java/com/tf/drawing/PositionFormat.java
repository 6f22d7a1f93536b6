/*
 * Keeps a shape's position as four int edges and two boolean flags in the value arrays inherited
 * from Format, plus one byte mask per group that records which keys have been set on this
 * instance. Each setter stores the value through super and then sets the key's bit. Each remove
 * method clears only that bit, and the isDefined methods test it. copyFormat and getKeySet walk
 * the static key arrays and consult those masks, and the DefaultValue overrides give each key's
 * fallback value.
 */
package com.tf.drawing;

import java.util.HashSet;
import java.util.Set;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class PositionFormat extends Format {

    /**
     * lockAspect and relative share booleanStateMask and must keep distinct flags.
     */
    public static final IShape.Key lockAspect = new IShape.Key(1, 1, 0);
    public static final IShape.Key relative = new IShape.Key(2, 1, 1);
    public static final IShape.Key[] BOOLEAN_KEYS = new IShape.Key[] { lockAspect, relative };
    /**
     * The flags 1, 2, 4 and 8 are single distinct bits, so all four edge keys fit in the low four
     * bits of intStateMask.
     */
    public static final IShape.Key LEFT = new IShape.Key(1, 2, 0);
    public static final IShape.Key TOP = new IShape.Key(2, 2, 1);
    public static final IShape.Key RIGHT = new IShape.Key(4, 2, 2);
    public static final IShape.Key BOTTOM = new IShape.Key(8, 2, 3);
    public static final IShape.Key[] INT_KEYS = new IShape.Key[] { LEFT, TOP, RIGHT, BOTTOM };
    /**
     * The object group holds only the inherited RESOLVE_PARENT and STYLE_REFERENCE keys, and their
     * flags are tested against objectStateMask.
     */
    public static final IShape.Key[] OBJECT_KEYS = new IShape.Key[] { RESOLVE_PARENT, STYLE_REFERENCE };
    /**
     * Every mask starts at 0, so a fresh format reports no key as defined and getKeySet returns an
     * empty set.
     */
    private byte booleanStateMask = 0;
    /**
     * A byte mask is enough, since the int group has only four keys.
     */
    private byte intStateMask = 0;
    private byte objectStateMask = 0;

    public PositionFormat() {
        this(false);
    }

    public PositionFormat(boolean forStyle) {
        // The superclass constructor runs before the arrays are allocated, and each array gets one
        // slot per key in its group.
        super(forStyle);
        // Only boolean, int and object slots are allocated, because this format has no double or
        // long keys.
        this.booleanProps = new boolean[BOOLEAN_KEYS.length];
        this.intProps = new int[INT_KEYS.length];
        this.objectProps = new Object[OBJECT_KEYS.length];
    }

    public final int getLeft() {
        return this.getIntProperty(LEFT);
    }

    public final void setRelative(boolean relative) {
        this.setBooleanProperty(PositionFormat.relative, relative);
    }

    public final void setLeft(int value) {
        this.setIntProperty(LEFT, value);
    }

    public final int getTop() {
        return this.getIntProperty(TOP);
    }

    public final void setLockAspect(boolean lockAspect) {
        this.setBooleanProperty(PositionFormat.lockAspect, lockAspect);
    }

    public final void setTop(int value) {
        this.setIntProperty(TOP, value);
    }

    public final int getRight() {
        return this.getIntProperty(RIGHT);
    }

    public final void setRight(int value) {
        this.setIntProperty(RIGHT, value);
    }

    @Override
    protected Format copyFormat(Format source) {
        // super.copyFormat must return a PositionFormat, or the cast throws ClassCastException.
        PositionFormat format = (PositionFormat)super.copyFormat(source);
        int i = 0;

        int size;
        // Only boolean and int keys whose defined bit is set are copied here.
        for(size = BOOLEAN_KEYS.length; i < size; ++i) {
            if (this.isDefined_BooleanProperty(BOOLEAN_KEYS[i])) {
                format.setBooleanProperty(BOOLEAN_KEYS[i], this.getOwnBooleanProperty(BOOLEAN_KEYS[i]));
            }
        }

        // The index is reset because the boolean loop left it at BOOLEAN_KEYS.length.
        for(i = 0, size = INT_KEYS.length; i < size; ++i) {
            if (this.isDefined_IntProperty(INT_KEYS[i])) {
                format.setIntProperty(INT_KEYS[i], this.getOwnIntProperty(INT_KEYS[i]));
            }
        }

        return format;
    }

    public final int getBottom() {
        return this.getIntProperty(BOTTOM);
    }

    public final void setBottom(int value) {
        this.setIntProperty(BOTTOM, value);
    }

    public final boolean getRelative() {
        return this.getBooleanProperty(relative);
    }

    public final boolean getLockAspect() {
        return this.getBooleanProperty(lockAspect);
    }

    @Override
    public boolean getBooleanDefaultValue(IShape.Key key) {
        boolean defaultValue = false;
        // relative and lockAspect both default to true; any other boolean key defaults to false.
        if (key.flag == relative.flag) {
            defaultValue = true;
        } else if (key.flag == relative.flag) {
            defaultValue = true;
        } else if (key.flag == lockAspect.flag) {
            defaultValue = true;
        }

        return defaultValue;
    }

    @Override
    public int getIntDefaultValue(IShape.Key key) {
        int defaultValue = 0;
        // TOP and BOTTOM default to 2; LEFT and RIGHT default to 0.
        if (key.flag == LEFT.flag) {
            ;
        } else if (key.flag == TOP.flag) {
            defaultValue = 2;
        } else if (key.flag == RIGHT.flag) {
            ;
        } else if (key.flag == BOTTOM.flag) {
            defaultValue = 2;
        }

        return defaultValue;
    }

    @Override
    public Set getKeySet() {
        // This reports defined boolean and int keys only. Object keys are never included, even
        // when set.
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

        return keyset;
    }

    @Override
    public boolean isDefined_BooleanProperty(IShape.Key key) {
        // The test uses the flag alone, so any key whose flag shares a bit with the mask reads as
        // defined, whatever group it belongs to.
        return (key.flag & this.booleanStateMask) != 0;
    }

    @Override
    public boolean isDefined_IntProperty(IShape.Key key) {
        return (key.flag & this.intStateMask) != 0;
    }

    @Override
    public boolean isDefined_ObjectProperty(IShape.Key key) {
        return (key.flag & this.objectStateMask) != 0;
    }

    @Override
    public void removeBooleanProperty(IShape.Key key) {
        // Only the defined bit is cleared; the old value stays in its slot.
        this.booleanStateMask = (byte)(int)((long)this.booleanStateMask & ~key.flag);
    }

    @Override
    public void removeIntProperty(IShape.Key key) {
        this.intStateMask = (byte)(int)((long)this.intStateMask & ~key.flag);
    }

    @Override
    public void removeObjectProperty(IShape.Key key) {
        this.objectStateMask = (byte)(int)((long)this.objectStateMask & ~key.flag);
    }

    @Override
    public void setBooleanProperty(IShape.Key key, boolean prop) {
        super.setBooleanProperty(key, prop);
        // The bit is set after super stores the value. Narrowing to byte keeps the low eight bits,
        // which hold both boolean flags.
        this.booleanStateMask = (byte)(int)((long)this.booleanStateMask | key.flag);
    }

    @Override
    public void setIntProperty(IShape.Key key, int prop) {
        super.setIntProperty(key, prop);
        // For example, setIntProperty(RIGHT, 5) on a fresh format makes intStateMask 4, and
        // isDefined_IntProperty(RIGHT) then returns true.
        this.intStateMask = (byte)(int)((long)this.intStateMask | key.flag);
    }

    @Override
    public void setObjectProperty(IShape.Key key, Object prop) {
        super.setObjectProperty(key, prop);
        // Null clears the defined bit, so a null object value counts as unset.
        if (prop != null) {
            this.objectStateMask = (byte)(int)((long)this.objectStateMask | key.flag);
        } else {
            this.objectStateMask = (byte)(int)((long)this.objectStateMask & ~key.flag);
        }

    }

    /**
     * The anchor is stored under TOP, so getTop reads it back and its defined bit is set.
     */
    public final void setHorizontalAnchor(int anchor) { setTop(anchor); }
    /**
     * The anchor is stored under BOTTOM, so getBottom reads it back.
     */
    public final void setVerticalAnchor(int anchor) { setBottom(anchor); }
}
