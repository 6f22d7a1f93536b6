/*
 * Holds a shape's 3-D effect settings: eight long values (depth, light angle, X/Y/Z rotation,
 * perspective, shininess, contour width) and object values (preset name, material, lighting
 * preset, contours, light rig, contour color), stored through the Format base. Next to that
 * storage, three bit masks record which keys this instance has set itself. Each setter stores
 * through super and then sets the key's flag bit, each remover clears it, and the isDefined checks
 * test it. copyFormat and getKeySet walk the key arrays and act only on keys whose bit is set.
 */
package com.tf.drawing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Direct access to the properties of the 3d-Effect.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class Shape3DFormat extends Format {
    private static final long serialVersionUID = 1;

    /** The property key */
    public static final IShape.Key
    depth = new IShape.Key(1L, 3, 0);
    /**
     * Each long key's flag is 1 shifted left by its third constructor argument, which equals its
     * position in longKeys: depth is 1 at 0, lightAngle is 2 at 1, and contourWidth is 128 at 7.
     */
    public static final IShape.Key
    lightAngle = new IShape.Key(2L, 3, 1);
    public static final IShape.Key
    rotationX = new IShape.Key(4L, 3, 2);
    public static final IShape.Key
    rotationY = new IShape.Key(8L, 3, 3);
    public static final IShape.Key
    rotationZ = new IShape.Key(16L, 3, 4);
    public static final IShape.Key
    perspective = new IShape.Key(32L, 3, 5);
    public static final IShape.Key
    shininess = new IShape.Key(64L, 3, 6);
    public static final IShape.Key
    contourWidth = new IShape.Key(128L, 3, 7);

    /** The property key set */
    public static final IShape.Key[]
                               longKeys = new IShape.Key[]{
            depth, lightAngle, rotationX, rotationY, rotationZ,
            perspective, shininess, contourWidth };

    /** The property key */
    public static final IShape.Key
                               presetName     = new IShape.Key(4L, 0, 2),
                                      material       = new IShape.Key(8L, 0, 3),
                                              lightingPreset = new IShape.Key(16L, 0, 4),
                                                      contours       = new IShape.Key(32L, 0, 5),
                                                              lightRig       = new IShape.Key(64L, 0, 6),
                                                                      contourColor  = new IShape.Key(128L, 0, 7);

    /** The property key set */
    public static final IShape.Key[]
                               objectKeys = new IShape.Key[]{
            RESOLVE_PARENT, STYLE_REFERENCE,
            presetName, material, lightingPreset, contours, lightRig, contourColor };


    /**
     * One bit per key flag marks a property this format defines itself; a bit is set only by the
     * matching setter and cleared by the matching remover.
     */
    private byte shape3d_int_StateMask = 0;
    /**
     * A short, so contourWidth's flag of 128 is stored as a positive bit.
     */
    private short shape3d_long_StateMask = 0;
    /**
     * A byte holding flags up to 128: casting 128 to byte makes the mask negative, but widening
     * sign-extends it, so bit 7 still tests as set.
     */
    private byte shape3d_object_StateMask = 0;

    public Shape3DFormat() {
        this(false);
    }

    public Shape3DFormat(boolean rp_is_owner) {
        super(rp_is_owner);

        // One slot per key in each key array, so a key's position in its array can index the
        // storage.
        longProps = new long[longKeys.length];
        objectProps = new Object[objectKeys.length];
    }

    /**
     * @return the name of the material.
     */
    public final String getMaterial() {
        // The cast holds while material is stored through setMaterial; any other type stored with
        // setObjectProperty under this key would throw ClassCastException here.
        return (String)getObjectProperty(material);
    }

    public final void setDepth(long value) {
        setLongProperty(depth, value);
    }

    public final void setContourColor(MSOColor value) {
        setObjectProperty(contourColor, value);
    }

    public final void setLightRig(Object value) {
        setObjectProperty(lightRig, value);
    }

    public final void setPresetName(String value) {
        setObjectProperty(presetName, value);
    }

    public final void setContours(ArrayList value) {
        setObjectProperty(contours, value);
    }

    public final void setLightAngle(long value) {
        setLongProperty(lightAngle, value);
    }

    /**
     * Set a material of this shape3dformat.
     *
     * @param value a name of the material.
     */
    public final void setMaterial(String value) {
        setObjectProperty(material, value);
    }

    public final void setRotationX(long value) {
        setLongProperty(rotationX, value);
    }

    public final void setLightingPreset(String value) {
        setObjectProperty(lightingPreset, value);
    }

    public final void setRotationY(long value) {
        setLongProperty(rotationY, value);
    }

    public final void setRotationZ(long value) {
        setLongProperty(rotationZ, value);
    }

    public final void setPerspective(long value) {
        setLongProperty(perspective, value);
    }

    public final void setShininess(long value) {
        setLongProperty(shininess, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Format copyFormat(Format forBind) {
        Shape3DFormat sf = (Shape3DFormat)super.copyFormat(forBind);

        // long
        int keysize = longKeys.length;
        // Only defined keys are copied, and through the copy's setters, so the copy's masks mark
        // the same long keys as defined here.
        for(int i = 0; i < keysize; i++) {
            if(isDefined_LongProperty(longKeys[i])) {
                sf.setLongProperty(longKeys[i], getOwnLongProperty(longKeys[i]));
            }
        }
        // object
        keysize = objectKeys.length;
        for(int i = 0; i < keysize; i++) {
            // A defined object key always holds a non-null value, because a null set clears its
            // bit, so the copy's setter marks it defined too.
            if(isDefined_ObjectProperty(objectKeys[i])) {
                sf.setObjectProperty(objectKeys[i], getOwnObjectProperty(objectKeys[i]));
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

        // long
        int keysize = longKeys.length;
        // Example: after setDepth and setMaterial only, the set holds depth and material.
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

    @Override
    public boolean isDefined_IntProperty(IShape.Key key) {
        return (shape3d_int_StateMask & key.flag) != 0;
    }

    @Override
    public boolean isDefined_LongProperty(IShape.Key key) {
        return (shape3d_long_StateMask & key.flag) != 0;
    }

    @Override
    public boolean isDefined_ObjectProperty(IShape.Key key) {
        return (shape3d_object_StateMask & key.flag) != 0;
    }

    @Override
    public void removeIntProperty(IShape.Key key) {
        // Only the flag bit is cleared; this method leaves the stored slot untouched, but the key
        // no longer counts as defined.
        shape3d_int_StateMask = (byte) (shape3d_int_StateMask & ~key.flag);
    }

    @Override
    public void removeLongProperty(IShape.Key key) {
        shape3d_long_StateMask = (short) (shape3d_long_StateMask & ~key.flag);
    }

    @Override
    public void removeObjectProperty(IShape.Key key) {
        shape3d_object_StateMask = (byte) (shape3d_object_StateMask & ~key.flag);
    }

    @Override
    public void setIntProperty(IShape.Key key, int value) {
        super.setIntProperty(key, value);
        shape3d_int_StateMask = (byte) (shape3d_int_StateMask | key.flag);
    }

    @Override
    public void setLongProperty(IShape.Key key, long value) {
        super.setLongProperty(key, value);
        // The bit is set after super has stored the value, so it is set even when the value is 0.
        shape3d_long_StateMask = (short) (shape3d_long_StateMask | key.flag);
    }

    @Override
    public void setObjectProperty(IShape.Key key, Object value) {
        super.setObjectProperty(key, value);
        // A null value clears the bit, so setting null is the same as removing the object key.
        if(value != null) {
            shape3d_object_StateMask = (byte) (shape3d_object_StateMask | key.flag);
        } else {
            shape3d_object_StateMask = (byte) (shape3d_object_StateMask & ~key.flag);
        }
    }

    /** The scene (light rig) of the 3-D shape; null when none is given. */
    public final Object getScene3D() {
        return getObjectProperty(lightRig);
    }
}
