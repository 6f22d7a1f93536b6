/*
 * Stores 3D scene and extrusion settings in typed slots on top of Format: camera, light rig,
 * rotation, bevel and extrusion. Per-type bitmasks mark which keys were set on this instance.
 * Setters store through the superclass and raise the key's bit, and removes lower it. isDefined,
 * getKeySet and copyFormat consult those bits. Only int, long and object keys are declared here,
 * each in its own static array, and every int key defaults to -1.
 */
package com.tf.drawing;

import java.util.HashSet;
import java.util.Set;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class Scene3DFormat extends Format {

    public Scene3DFormat() {
        this(false);
    }

    /**
     * Masks start at 0, so nothing is defined yet. The value arrays get one slot per key: 8 int, 9
     * long and 7 object slots.
     */
    public Scene3DFormat(boolean flag) {
        super(flag);
        scene3d_int_StateMask = 0;
        scene3d_long_StateMask = 0;
        scene3d_object_StateMask = 0;
        intProps = new int[intKeys.length];
        longProps = new long[longKeys.length];
        objectProps = new Object[objectKeys.length];
    }

    @Override
    protected Format copyFormat(Format format) {
        // The superclass builds the copy. Each key defined here is replayed onto it through the
        // copy's setters, which also raise the copy's bits; undefined keys are skipped.
        Scene3DFormat scene3dFormat = (Scene3DFormat) super.copyFormat(format);
        for (int i = 0, length = intKeys.length; i < length; i++) {
            if (isDefined_IntProperty(intKeys[i])) {
                scene3dFormat.setIntProperty(intKeys[i], getOwnIntProperty(intKeys[i]));
            }
        }
        for (int l = 0, length3 = longKeys.length; l < length3; l++) {
            if (isDefined_LongProperty(longKeys[l])) {
                scene3dFormat.setLongProperty(longKeys[l], getOwnLongProperty(longKeys[l]));
            }
        }
        for (int m = 0, length4 = objectKeys.length; m < length4; m++) {
            if (isDefined_ObjectProperty(objectKeys[m])) {
                scene3dFormat.setObjectProperty(objectKeys[m],
                        getOwnObjectProperty(objectKeys[m]));
            }
        }
        return scene3dFormat;
    }

    /**
     * Every int key, known or not, defaults to -1. There is no per-key table as in
     * ReflectionFormat.
     */
    @Override
    public int getIntDefaultValue(IShape.Key key) {
        return -1;
    }

    @Override
    public Set getKeySet() {
        // Gathers every key whose bit is set in the mask for its own type; the result is empty
        // when nothing is set. cameraType and rotationX share flag 1 but are told apart because
        // each array is checked against its own mask.
        HashSet hashset = new HashSet();
        for (int i = 0, length = intKeys.length; i < length; i++) {
            if (isDefined_IntProperty(intKeys[i])) {
                hashset.add(intKeys[i]);
            }
        }

        for (int j = 0, length2 = longKeys.length; j < length2; j++) {
            if (isDefined_LongProperty(longKeys[j])) {
                hashset.add(longKeys[j]);
            }
        }

        for (int k = 0, length3 = objectKeys.length; k < length3; k++) {
            if (isDefined_ObjectProperty(objectKeys[k])) {
                hashset.add(objectKeys[k]);
            }
        }

        return hashset;
    }

    @Override
    public boolean isDefined_IntProperty(IShape.Key key) {
        // Int flags run from 1 to 128 and long flags from 1 to 256, each a single bit, so a key is
        // defined exactly when its own bit is set.
        return (scene3d_int_StateMask & key.flag) != 0L;
    }

    @Override
    public boolean isDefined_LongProperty(IShape.Key key) {
        return (scene3d_long_StateMask & key.flag) != 0L;
    }

    @Override
    public boolean isDefined_ObjectProperty(IShape.Key key) {
        return (scene3d_object_StateMask & key.flag) != 0L;
    }

    @Override
    public void removeIntProperty(IShape.Key key) {
        // Only the bit is lowered; the stored value stays in its slot but is no longer reported or
        // copied.
        scene3d_int_StateMask = (short) (scene3d_int_StateMask & ~key.flag);
    }

    @Override
    public void removeLongProperty(IShape.Key key) {
        scene3d_long_StateMask = (short) (scene3d_long_StateMask & ~key.flag);
    }

    @Override
    public void removeObjectProperty(IShape.Key key) {
        // Object flags in use run up to 64 for extrusionColor, which fits in the byte mask.
        scene3d_object_StateMask = (byte) (scene3d_object_StateMask & ~key.flag);
    }

    @Override
    public void setIntProperty(IShape.Key key, int i) {
        super.setIntProperty(key, i);
        // The OR widens to long, so the cast stores it back. The largest int flag, 128 for
        // bevelSize, still fits in a short.
        scene3d_int_StateMask = (short) (scene3d_int_StateMask | key.flag);
    }

    @Override
    public void setLongProperty(IShape.Key key, long l) {
        super.setLongProperty(key, l);
        // bevelHeight's flag 256 needs more than eight bits, which the short mask holds.
        scene3d_long_StateMask = (short) (scene3d_long_StateMask | key.flag);
    }

    @Override
    public void setObjectProperty(IShape.Key key, Object obj) {
        super.setObjectProperty(key, obj);
        // A null value lowers the key's bit, so setting an object key to null makes it undefined.
        if (obj != null) {
            scene3d_object_StateMask = (byte) (scene3d_object_StateMask | key.flag);
        } else {
            scene3d_object_StateMask = (byte) (scene3d_object_StateMask & ~key.flag);
        }
    }

    public final void setCameraPreset(String s) {
        setObjectProperty(Scene3DFormat.cameraPreset, s);
    }

    public final void setMaterial(String s) {
        setObjectProperty(Scene3DFormat.material, s);
    }

    public final void setCameraType(int i) {
        setIntProperty(Scene3DFormat.cameraType, i);
    }

    public final void setLightAngle(int i) {
        setIntProperty(Scene3DFormat.lightAngle, i);
    }

    public final void setLightBrightness(int i) {
        setIntProperty(Scene3DFormat.lightBrightness, i);
    }

    public final void setLightDirection(int i) {
        setIntProperty(Scene3DFormat.lightDirection, i);
    }

    public final void setLightIntensity(int i) {
        setIntProperty(Scene3DFormat.lightIntensity, i);
    }

    public final void setLightRigType(int i) {
        setIntProperty(Scene3DFormat.lightRigType, i);
    }

    public final void setLightRig(String s) {
        setObjectProperty(Scene3DFormat.lightRig, s);
    }

    public final void setBevelSize(int i) {
        setIntProperty(Scene3DFormat.bevelSize, i);
    }

    public final void setExtrusionDepth(int i) {
        setIntProperty(Scene3DFormat.extrusionDepth, i);
    }

    /**
     * Extrusion height is a long key, while extrusion depth is an int key, so the two land in
     * different masks.
     */
    public final void setExtrusionHeight(long l) {
        setLongProperty(Scene3DFormat.extrusionHeight, l);
    }

    public final void setFieldOfView(long l) {
        setLongProperty(Scene3DFormat.fieldOfView, l);
    }

    public final void setFocalLength(long l) {
        setLongProperty(Scene3DFormat.focalLength, l);
    }

    public final void setRotationX(long l) {
        setLongProperty(Scene3DFormat.rotationX, l);
    }

    public final void setRotationY(long l) {
        setLongProperty(Scene3DFormat.rotationY, l);
    }

    public final void setRotationZ(long l) {
        setLongProperty(Scene3DFormat.rotationZ, l);
    }

    public final void setZOffset(long l) {
        setLongProperty(Scene3DFormat.zOffset, l);
    }

    /**
     * Int and long masks are shorts and the object mask is a byte. Bit positions come from each
     * key's flag.
     */
    private short scene3d_int_StateMask;
    private short scene3d_long_StateMask;
    private byte scene3d_object_StateMask;
    private static final long serialVersionUID = 1L;

    // int property keys
    public static final IShape.Key cameraType = new IShape.Key(1L, 2, 0);

    /**
     * Int keys double their flag from 1 to 128, and their third argument counts 0 to 7 in intKeys
     * order.
     */
    public static final IShape.Key lightRigType = new IShape.Key(2L, 2, 1);

    public static final IShape.Key lightDirection = new IShape.Key(4L, 2, 2);

    public static final IShape.Key lightIntensity = new IShape.Key(8L, 2, 3);

    public static final IShape.Key lightAngle = new IShape.Key(16L, 2, 4);

    public static final IShape.Key lightBrightness = new IShape.Key(32L, 2, 5);

    public static final IShape.Key extrusionDepth = new IShape.Key(64L, 2, 6);

    public static final IShape.Key bevelSize = new IShape.Key(128L, 2, 7);

    /**
     * This order sets the slot count and the walk order in getKeySet and copyFormat; a key left
     * out is never reported or copied.
     */
    public static final IShape.Key intKeys[] = {
            Scene3DFormat.cameraType, Scene3DFormat.lightRigType,
            Scene3DFormat.lightDirection, Scene3DFormat.lightIntensity, Scene3DFormat.lightAngle,
            Scene3DFormat.lightBrightness, Scene3DFormat.extrusionDepth, Scene3DFormat.bevelSize
    };

    // long property keys
    public static final IShape.Key rotationX = new IShape.Key(1L, 3, 0);
    public static final IShape.Key rotationY = new IShape.Key(2L, 3, 1);
    public static final IShape.Key rotationZ = new IShape.Key(4L, 3, 2);

    public static final IShape.Key fieldOfView = new IShape.Key(8L, 3, 3);

    public static final IShape.Key focalLength = new IShape.Key(16L, 3, 4);

    public static final IShape.Key zOffset = new IShape.Key(32L, 3, 5);

    public static final IShape.Key extrusionHeight = new IShape.Key(64L, 3, 6);

    public static final IShape.Key bevelWidth = new IShape.Key(128L, 3, 7);
    public static final IShape.Key bevelHeight = new IShape.Key(256L, 3, 8);

    /**
     * The nine long keys use flags 1 through 256, doubling each time, so each owns one bit of the
     * short mask.
     */
    public static final IShape.Key longKeys[] = {
            Scene3DFormat.rotationX, Scene3DFormat.rotationY, Scene3DFormat.rotationZ,
            Scene3DFormat.fieldOfView, Scene3DFormat.focalLength, Scene3DFormat.zOffset,
            Scene3DFormat.extrusionHeight, Scene3DFormat.bevelWidth, Scene3DFormat.bevelHeight
    };

    // object property keys
    public static final IShape.Key cameraPreset = new IShape.Key(4L, 0, 2);

    public static final IShape.Key lightRig = new IShape.Key(8L, 0, 3);

    public static final IShape.Key material = new IShape.Key(16L, 0, 4);

    public static final IShape.Key bevelPreset = new IShape.Key(32L, 0, 5);

    public static final IShape.Key extrusionColor = new IShape.Key(64L, 0, 6);

    /**
     * The two inherited keys come first. The local object keys follow with third arguments 2 to 6
     * and flags 4 to 64.
     */
    public static final IShape.Key objectKeys[] = {
            RESOLVE_PARENT, STYLE_REFERENCE, cameraPreset, lightRig, material, bevelPreset,
            extrusionColor
    };

}
