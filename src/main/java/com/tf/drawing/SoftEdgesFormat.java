/*
 * Holds a shape's soft-edges effect as an enabled flag and a radius, stored through the Format
 * base. Three byte masks mark which boolean, long and object keys this instance has set itself:
 * setters store through super and then set the key's flag bit, removers clear the bit, and the
 * isDefined checks test it. The object keys are only the two shared ones, RESOLVE_PARENT and
 * STYLE_REFERENCE. copyFormat and getKeySet walk the key arrays and act only on keys whose bit is
 * set, so a key counts only after a setter call and, for objects, only while its value is
 * non-null.
 */
package com.tf.drawing;

import java.util.HashSet;
import java.util.Set;

/**
 * Direct access to the properties of the soft edges effect.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SoftEdgesFormat extends Format implements Fillable {

    /** The property key */
    public static final IShape.Key enabled = new IShape.Key(1L, 1, 0);

    /** The property key set */
    public static final IShape.Key[] booleanKeys = new IShape.Key[] { enabled };

    /** The property key */
    public static final IShape.Key radius = new IShape.Key(1L, 3, 0);

    /** The property key set */
    public static final IShape.Key[] longKeys = new IShape.Key[] { radius };

    /** The property key set */
    public static final IShape.Key[] objectKeys = new IShape.Key[]{ RESOLVE_PARENT, STYLE_REFERENCE };


    /** stateMask */
    private byte softedges_boolean_StateMask = 0;
    /**
     * Each mask bit is the flag of one key; radius and enabled both use flag 1, but they sit in
     * different masks, so they never collide.
     */
    private byte softedges_long_StateMask    = 0;
    private byte softedges_object_StateMask  = 0;

    public SoftEdgesFormat() {
        this(false);
    }

    public SoftEdgesFormat(boolean rp_is_owner) {
        super(rp_is_owner);

        // One slot per key in each array, so a key's position in its key array can index the
        // storage.
        booleanProps = new boolean[booleanKeys.length];
        longProps = new long[longKeys.length];
        objectProps = new Object[objectKeys.length];
    }

    public final long getRadius() {
        // Reads through the Format lookup rather than the own value, so the result need not come
        // from a value set on this instance.
        return getLongProperty(radius);
    }

    public final void setRadius(long value) {
        setLongProperty(radius, value);
    }

    public final void setEnabled(boolean value) {
        setBooleanProperty(enabled, value);
    }

    public final boolean isEnabled() {
        return getBooleanProperty(enabled);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Format copyFormat(Format forBind) {
        SoftEdgesFormat sf = (SoftEdgesFormat)super.copyFormat(forBind);
        int keysize;

        // boolean
        keysize = booleanKeys.length;
        for(int i = 0; i < keysize; i++) {
            // Only defined keys are copied, and through the copy's setters, so the copy's masks
            // mark the same keys as defined.
            if(isDefined_BooleanProperty(booleanKeys[i])) {
                sf.setBooleanProperty(booleanKeys[i], getOwnBooleanProperty(booleanKeys[i]));
            }
        }
        // long
        keysize = longKeys.length;
        for(int i = 0; i < keysize; i++) {
            if(isDefined_LongProperty(longKeys[i])) {
                sf.setLongProperty(longKeys[i], getOwnLongProperty(longKeys[i]));
            }
        }
        return sf;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set getKeySet() {
        Set keys = new HashSet();

        // boolean
        int keysize = booleanKeys.length;
        // Example: after setRadius alone, the set holds only radius, even though enabled has a
        // storage slot.
        for(int i = 0; i < keysize; i++) {
            if(isDefined_BooleanProperty(booleanKeys[i])) {
                keys.add(booleanKeys[i]);
            }
        }
        // long
        keysize = longKeys.length;
        for(int i = 0; i < keysize; i++) {
            if(isDefined_LongProperty(longKeys[i])) {
                keys.add(longKeys[i]);
            }
        }
        // object
        keysize = objectKeys.length;
        for(int i = 0; i < keysize; i++) {
            if(isDefined_ObjectProperty(objectKeys[i])) {
                keys.add(objectKeys[i]);
            }
        }

        return keys;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getLongDefaultValue(IShape.Key key) {
        if(key.flag == radius.flag) {

        }

        // The default is 0 for every long key, radius included.
        return 0;
    }

    @Override
    public boolean isDefined_BooleanProperty(IShape.Key key) {
        return (softedges_boolean_StateMask & key.flag) != 0;
    }

    @Override
    public boolean isDefined_LongProperty(IShape.Key key) {
        return (softedges_long_StateMask & key.flag) != 0;
    }

    @Override
    public boolean isDefined_ObjectProperty(IShape.Key key) {
        return (softedges_object_StateMask & key.flag) != 0;
    }

    @Override
    public void removeBooleanProperty(IShape.Key key) {
        // Only the flag bit is cleared; this method leaves the stored slot untouched, but the key
        // no longer counts as defined.
        softedges_boolean_StateMask = (byte) (softedges_boolean_StateMask & ~key.flag);
    }

    @Override
    public void removeLongProperty(IShape.Key key) {
        softedges_long_StateMask = (byte) (softedges_long_StateMask & ~key.flag);
    }

    @Override
    public void removeObjectProperty(IShape.Key key) {
        softedges_object_StateMask = (byte) (softedges_object_StateMask & ~key.flag);
    }

    @Override
    public void setBooleanProperty(IShape.Key key, boolean value) {
        super.setBooleanProperty(key, value);
        // The bit is set after super stores the value, so setting false still marks enabled as
        // defined.
        softedges_boolean_StateMask = (byte) (softedges_boolean_StateMask | key.flag);
    }

    @Override
    public void setLongProperty(IShape.Key key, long value) {
        super.setLongProperty(key, value);
        softedges_long_StateMask = (byte) (softedges_long_StateMask | key.flag);
    }

    @Override
    public void setObjectProperty(IShape.Key key, Object value) {
        super.setObjectProperty(key, value);
        // A null value clears the bit, so setting null is the same as removing the object key.
        if(value != null) {
            softedges_object_StateMask = (byte) (softedges_object_StateMask | key.flag);
        } else {
            softedges_object_StateMask = (byte) (softedges_object_StateMask & ~key.flag);
        }
    }
}
