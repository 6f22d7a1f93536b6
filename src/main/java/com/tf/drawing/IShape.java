package com.tf.drawing;

import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.vml.TextBoxRect;

import java.awt.Insets;
import java.awt.Point;
import java.io.Serializable;
import java.util.Set;

/**
 * The interface of a drawing shape: typed property access, formats,
 * geometry and listener handling.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public interface IShape 
{
    /**
     * The two-argument constructor leaves index at 0. A flag of -1 has all 64 bits set, so ANDing
     * it with any nonzero mask gives a nonzero result. Type 2 is the type used by the int keys
     * below.
     */
    public static final Key unsetKey = new Key(-1, 2);
    
    /** Boolean property keys */
    
    public static final Key primaryKey0 = new Key(0x1L, 1, 0);
    /**
     * Each boolean key's flag is 1 shifted left by its index. For example, index 1 gives 0x2 and
     * index 26 gives 0x4000000, so no two keys of this type share a bit. A new key takes the next
     * index and the next bit.
     */
    public static final Key primaryKey1 = new Key(0x2L, 1, 1);
    public static final Key primaryKey2 = new Key(0x4L, 1, 2);
    public static final Key primaryKey3 = new Key(0x8L, 1, 3);
    public static final Key primaryKey4 = new Key(0x10L, 1, 4);
    public static final Key primaryKey5 = new Key(0x20L, 1, 5);
    public static final Key primaryKey6 = new Key(0x40L, 1, 6);
    public static final Key primaryKey7 = new Key(0x80L, 1, 7);
    public static final Key primaryKey8 = new Key(0x100L, 1, 8);
    public static final Key primaryKey9 = new Key(0x200L, 1, 9);
    public static final Key primaryKey10 = new Key(0x400L, 1, 10);
    public static final Key primaryKey11 = new Key(0x800L, 1, 11);
    public static final Key primaryKey12 = new Key(0x1000L, 1, 12);
    public static final Key primaryKey13 = new Key(0x2000L, 1, 13);
    public static final Key primaryKey14 = new Key(0x4000L, 1, 14);
    public static final Key primaryKey15 = new Key(0x8000L, 1, 15);
    public static final Key primaryKey16 = new Key(0x10000L, 1, 16);
    public static final Key primaryKey17 = new Key(0x20000L, 1, 17);
    public static final Key primaryKey18 = new Key(0x40000L, 1, 18);
    public static final Key primaryKey19 = new Key(0x80000L, 1, 19);
    public static final Key primaryKey20 = new Key(0x100000L, 1, 20);
    public static final Key primaryKey21 = new Key(0x200000L, 1, 21);
    public static final Key primaryKey22 = new Key(0x400000L, 1, 22);
    public static final Key primaryKey23 = new Key(0x800000L, 1, 23);
    public static final Key primaryKey24 = new Key(0x1000000L, 1, 24);
    public static final Key primaryKey25 = new Key(0x2000000L, 1, 25);
    public static final Key primaryKey26 = new Key(0x4000000L, 1, 26);

    /**
     * Keep the entries in index order, so that primaryKeys[i].index == i holds for every position.
     */
    public static final Key[] primaryKeys = new Key [] {
        primaryKey0, primaryKey1, primaryKey2, primaryKey3, primaryKey4, primaryKey5, primaryKey6, 
        primaryKey7, primaryKey8, primaryKey9, primaryKey10, primaryKey11, primaryKey12, primaryKey13, 
        primaryKey14, primaryKey15, primaryKey16, primaryKey17, primaryKey18, primaryKey19, primaryKey20, 
        primaryKey21, primaryKey22, primaryKey23, primaryKey24, primaryKey25, primaryKey26
    };


    /** Int property keys */

    public static final Key secondaryKey0 = new Key(0x1L, 2, 0);
    /**
     * Int keys follow the same rule as the boolean keys: the flag is 1 shifted left by the index,
     * so index 1 gives 0x2.
     */
    public static final Key secondaryKey1 = new Key(0x2L, 2, 1);
    public static final Key secondaryKey2 = new Key(0x4L, 2, 2);
    public static final Key secondaryKey3 = new Key(0x8L, 2, 3);
    public static final Key secondaryKey4 = new Key(0x10L, 2, 4);
    public static final Key secondaryKey5 = new Key(0x20L, 2, 5);
    public static final Key secondaryKey6 = new Key(0x40L, 2, 6);
    public static final Key secondaryKey7 = new Key(0x80L, 2, 7);

    /**
     * Holds only indexes 0 to 7. Iterating this array never reaches secondaryKey8 to
     * secondaryKey14; those appear only in allSecondaryKeys.
     */
    public static final Key[] secondaryKeys = new Key [] {
        secondaryKey0, secondaryKey1, secondaryKey2, secondaryKey3, secondaryKey4, secondaryKey5, 
        secondaryKey6, secondaryKey7
    };

    /**
     * Keys 8 to 14 continue the same bit pattern. For example, index 8 gives 0x100 and index 14
     * gives 0x4000.
     */
    public static final Key secondaryKey8 = new Key(0x100L, 2, 8);
    public static final Key secondaryKey9 = new Key(0x200L, 2, 9);
    public static final Key secondaryKey10 = new Key(0x400L, 2, 10);
    public static final Key secondaryKey11 = new Key(0x800L, 2, 11);
    public static final Key secondaryKey12 = new Key(0x1000L, 2, 12);
    public static final Key secondaryKey13 = new Key(0x2000L, 2, 13);
    public static final Key secondaryKey14 = new Key(0x4000L, 2, 14);

    /**
     * A superset of secondaryKeys in index order, so allSecondaryKeys[i].index == i for i from 0
     * to 14. Its first eight entries are the same objects as in secondaryKeys.
     */
    public static final Key[] allSecondaryKeys = new Key [] {
        secondaryKey0, secondaryKey1, secondaryKey2, secondaryKey3, secondaryKey4, secondaryKey5, 
        secondaryKey6, secondaryKey7, secondaryKey8, secondaryKey9, secondaryKey10, secondaryKey11, 
        secondaryKey12, secondaryKey13, secondaryKey14
    };


    /** Long property keys */

    public static final Key tertiaryKey0 = new Key(0x1L, 3, 0);
    /**
     * Long keys start again at bit 0. Flags only need to be distinct within one type, because
     * equals also compares type. For example, tertiaryKey0 and primaryKey0 share flag 0x1 but
     * differ in type.
     */
    public static final Key tertiaryKey1 = new Key(0x2L, 3, 1);
    public static final Key tertiaryKey2 = new Key(0x4L, 3, 2);
    public static final Key tertiaryKey3 = new Key(0x8L, 3, 3);

    /**
     * Kept in index order, so tertiaryKeys[i].index == i.
     */
    public static final Key[] tertiaryKeys = new Key [] {
        tertiaryKey0, tertiaryKey1, tertiaryKey2, tertiaryKey3
    };


    /** Double property keys */

    public static final Key quaternaryKey0 = new Key(0x1L, 4, 0);

    /**
     * A single double key with flag 0x1 and index 0. InnerShadowFormat.opacityKey has the same
     * fields and so equals it.
     */
    public static final Key[] quaternaryKeys = new Key [] {
        quaternaryKey0
    };


    /** Object property keys */

    public static final Key legacyKey2 = new Key(0x4L, 0, 2);
    /**
     * Object keys are type 0 and follow the shift rule from index 2 on. There is no legacyKey0 or
     * legacyKey1.
     */
    public static final Key legacyKey3 = new Key(0x8L, 0, 3);
    public static final Key legacyKey4 = new Key(0x10L, 0, 4);
    public static final Key legacyKey5 = new Key(0x20L, 0, 5);
    public static final Key legacyKey6 = new Key(0x40L, 0, 6);
    public static final Key legacyKey7 = new Key(0x80L, 0, 7);
    public static final Key legacyKey8 = new Key(0x100L, 0, 8);
    public static final Key legacyKey9 = new Key(0x200L, 0, 9);
    public static final Key legacyKey10 = new Key(0x400L, 0, 10);
    public static final Key legacyKey11 = new Key(0x800L, 0, 11);
    public static final Key legacyKey12 = new Key(0x1000L, 0, 12);
    public static final Key legacyKey13 = new Key(0x2000L, 0, 13);
    public static final Key legacyKey14 = new Key(0x4000L, 0, 14);
    public static final Key legacyKey15 = new Key(0x8000L, 0, 15);
    public static final Key legacyKey16 = new Key(0x10000L, 0, 16);
    public static final Key legacyKey17 = new Key(0x20000L, 0, 17);
    public static final Key legacyKey18 = new Key(0x40000L, 0, 18);
    public static final Key legacyKey19 = new Key(0x80000L, 0, 19);
    public static final Key legacyKey20 = new Key(0x100000L, 0, 20);
    public static final Key legacyKey21 = new Key(0x200000L, 0, 21);
    public static final Key legacyKey22 = new Key(0x400000L, 0, 22);
    public static final Key legacyKey23 = new Key(0x800000L, 0, 23);
    public static final Key legacyKey24 = new Key(0x1000000L, 0, 24);
    public static final Key legacyKey25 = new Key(0x2000000L, 0, 25);
    public static final Key legacyKey26 = new Key(0x4000000L, 0, 26);
    public static final Key legacyKey27 = new Key(0x8000000L, 0, 27);
    public static final Key legacyKey28 = new Key(0x10000000L, 0, 28);
    public static final Key legacyKey29 = new Key(0x20000000L, 0, 29);
    public static final Key legacyKey30 = new Key(0x40000000L, 0, 30);
    /**
     * The L suffix matters from here on. As an int literal, 0x80000000 is negative and would widen
     * to 0xFFFFFFFF80000000, setting every upper bit of the flag. From legacyKey32 on, the literal
     * would not compile without L.
     */
    public static final Key legacyKey31 = new Key(0x80000000L, 0, 31);
    /**
     * This is the first flag above 32 bits. hashCode keeps only the low 32 bits of type ^ index ^
     * flag, so here 0x100000020 folds to 32.
     */
    public static final Key legacyKey32 = new Key(0x100000000L, 0, 32);
    public static final Key legacyKey33 = new Key(0x200000000L, 0, 33);
    public static final Key legacyKey34 = new Key(0x400000000L, 0, 34);
    public static final Key legacyKey35 = new Key(0x800000000L, 0, 35);
    public static final Key legacyKey36 = new Key(0x1000000000L, 0, 36);
    public static final Key legacyKey37 = new Key(0x2000000000L, 0, 37);
    public static final Key legacyKey38 = new Key(0x4000000000L, 0, 38);
    public static final Key legacyKey39 = new Key(0x8000000000L, 0, 39);
    public static final Key legacyKey40 = new Key(0x10000000000L, 0, 40);
    public static final Key legacyKey41 = new Key(0x20000000000L, 0, 41);
    public static final Key legacyKey42 = new Key(0x40000000000L, 0, 42);
    public static final Key legacyKey43 = new Key(0x80000000000L, 0, 43);
    public static final Key legacyKey44 = new Key(0x100000000000L, 0, 44);
    public static final Key legacyKey45 = new Key(0x200000000000L, 0, 45);

    /**
     * The first two slots hold Format's own keys, so each legacy key sits at the position equal to
     * its index. For example, legacyKeys[2] is legacyKey2 with flag 0x4.
     * InnerShadowFormat.objectKeys keeps the same layout.
     */
    public static final Key[] legacyKeys = new Key [] {
        Format.RESOLVE_PARENT, Format.STYLE_REFERENCE, legacyKey2, legacyKey3, legacyKey4, legacyKey5, legacyKey6, 
        legacyKey7, legacyKey8, legacyKey9, legacyKey10, legacyKey11, legacyKey12, legacyKey13, 
        legacyKey14, legacyKey15, legacyKey16, legacyKey17, legacyKey18, legacyKey19, legacyKey20, 
        legacyKey21, legacyKey22, legacyKey23, legacyKey24, legacyKey25, legacyKey26, legacyKey27, 
        legacyKey28, legacyKey29, legacyKey30, legacyKey31, legacyKey32, legacyKey33, legacyKey34, 
        legacyKey35, legacyKey36, legacyKey37, legacyKey38, legacyKey39, legacyKey40, legacyKey41, 
        legacyKey42, legacyKey43, legacyKey44, legacyKey45
    };


    /** Extended keys (type 6) */

    public static final Key extendedKey1 = new Key(0x1L, 6);
    /**
     * Extended keys use the two-argument constructor, so every one has index 0 and they are told
     * apart by flag alone.
     */
    public static final Key extendedKey2 = new Key(0x2L, 6);
    /**
     * From here the flags are sequential numbers, not single bits: 0x3 is 0x1 | 0x2. ANDing these
     * flags against a bit mask would make extendedKey3 match both extendedKey1 and extendedKey2,
     * so they can only be compared as whole values.
     */
    public static final Key extendedKey3 = new Key(0x3L, 6);
    public static final Key extendedKey4 = new Key(0x4L, 6);
    public static final Key extendedKey5 = new Key(0x5L, 6);
    public static final Key extendedKey6 = new Key(0x6L, 6);
    public static final Key extendedKey7 = new Key(0x7L, 6);
    public static final Key extendedKey8 = new Key(0x8L, 6);
    public static final Key extendedKey9 = new Key(0x9L, 6);
    public static final Key extendedKey10 = new Key(0xaL, 6);
    public static final Key extendedKey11 = new Key(0xbL, 6);
    public static final Key extendedKey12 = new Key(0xcL, 6);
    public static final Key extendedKey13 = new Key(0xdL, 6);
    public static final Key extendedKey14 = new Key(0xeL, 6);
    public static final Key extendedKey15 = new Key(0xfL, 6);
    public static final Key extendedKey16 = new Key(0x10L, 6);
    public static final Key extendedKey17 = new Key(0x11L, 6);
    public static final Key extendedKey18 = new Key(0x12L, 6);


    /** Named keys: each names one of the keys above. */
    public static final Key userDrawn = primaryKey0;
    public static final Key flipVerticalKey = primaryKey1;
    public static final Key FLIP_V = primaryKey1;
    public static final Key FLIP_H = primaryKey2;
    public static final Key HIDDEN = primaryKey4;
    public static final Key LOCK_ASPECT_RATIO = primaryKey11;
    public static final Key FILLED = primaryKey14;
    public static final Key STROKED = primaryKey15;
    public static final Key OLE_SHAPE = primaryKey17;
    public static final Key OLE_DRAW = primaryKey18;

    public static final Key shapeType = secondaryKey8;
    public static final Key SHAPE_TYPE = secondaryKey8;
    public static final Key zkey = secondaryKey9;
    public static final Key connectType = secondaryKey10;
    public static final Key CONTROL_FLAG = secondaryKey11;
    public static final Key SHAPE_INDEX = secondaryKey12;
    public static final Key WRAP_TYPE = secondaryKey13;
    public static final Key SHAPE_INT_FLAG = secondaryKey14;

    public static final Key shapeIdKey = tertiaryKey0;
    public static final Key idKey = tertiaryKey1;
    public static final Key spidKey = tertiaryKey2;

    public static final Key rotation = quaternaryKey0;
    public static final Key rotationKey = quaternaryKey0;
    public static final Key productRotation = quaternaryKey0;
    public static final Key ROTATION = quaternaryKey0;

    public static final Key attachedRule = legacyKey2;
    public static final Key preservedProperties = legacyKey3;
    public static final Key coordinateSpace = legacyKey4;
    public static final Key coordinateSpaceKey = legacyKey4;
    public static final Key COORDINATE_SPACE = legacyKey4;
    public static final Key bounds = legacyKey5;
    public static final Key BOUNDS = legacyKey5;
    public static final Key clientData = legacyKey6;
    public static final Key wrapPolygonVertices = legacyKey7;
    public static final Key wrapPolygonKey = legacyKey7;
    public static final Key POINTS = legacyKey7;
    public static final Key clientTextBox = legacyKey8;
    public static final Key textBoxRect = legacyKey9;
    public static final Key TEXT_BOX_RECT = legacyKey9;
    public static final Key TEXTBOX_RECT = legacyKey9;
    public static final Key connectionSites = legacyKey10;
    public static final Key ARGUMENT_POINTS = legacyKey10;
    public static final Key connectionAngles = legacyKey11;
    public static final Key wrapDistance = legacyKey12;
    public static final Key fillFormat = legacyKey13;
    public static final Key FILL_FORMAT = legacyKey13;
    public static final Key FILL_FORMAT_KEY = legacyKey13;
    public static final Key lineFormat = legacyKey14;
    public static final Key LINE_FORMAT = legacyKey14;
    public static final Key LINE_FORMAT_KEY = legacyKey14;
    public static final Key blipFormat = legacyKey15;
    public static final Key BLIP_FORMAT = legacyKey15;
    public static final Key textFormat = legacyKey16;
    public static final Key geoTextFormat = legacyKey17;
    public static final Key outerShadowFormat = legacyKey18;
    public static final Key innerShadowFormat = legacyKey19;
    public static final Key glowFormat = legacyKey20;
    public static final Key softEdgesFormat = legacyKey21;
    public static final Key reflectionFormat = legacyKey22;
    public static final Key extraFormat = legacyKey23;
    public static final Key EXTRA_FORMAT = legacyKey23;
    public static final Key positionFormat = legacyKey24;
    public static final Key POSITION_FORMAT = legacyKey24;
    public static final Key TEXT_BOX_POINTS = legacyKey25;
    public static final Key COORDINATES = legacyKey26;
    public static final Key shape3DFormat = legacyKey27;
    public static final Key SHAPE_3D_FORMAT = legacyKey27;
    public static final Key scene3DFormat = legacyKey28;
    public static final Key ANCHOR_RECT = legacyKey29;
    public static final Key GROUP_BOUNDS_RECT = legacyKey29;
    public static final Key PATH = legacyKey30;
    public static final Key SHAPE_PATH = legacyKey30;
    public static final Key FORMULAS = legacyKey31;
    public static final Key formulasKey = legacyKey31;
    public static final Key ADJUST_HANDLES = legacyKey32;
    public static final Key scene3d = legacyKey33;
    public static final Key SCENE_3D = legacyKey33;
    public static final Key sp3d = legacyKey34;
    public static final Key SHAPE_3D = legacyKey34;
    public static final Key EXTRA_INTS = legacyKey35;
    public static final Key SHAPE_DATA = legacyKey39;

    public static final Key MAPPED_SHAPE_TYPE = extendedKey2;
    public static final Key TEXTBOX_XML = extendedKey4;

//////////////////////////////////////////////////////////////////////////////
///////////////////////// Property Accessor Methods ////////////////////////
//////////////////////////////////////////////////////////////////////////////

    /**
     * A simplified interface to get(Key) method
     *
     * @param   theKey  The key to retrieve the property in 
     * the shape.
     *
     * @return  the value of the property defined by the 'theKey' key.
     */
    public Object get(Key theKey);

    /**
     * A simplified interface to put(Key, Object) method
     *
     * @param   theKey  The key to store the property in 
     * the shape.
     *
     * @param   theValue    The value to be associated to the key.
     */
    public void put(Key theKey, Object theValue);

    /**
     * A simplified interface to remove(Key) method.
     *
     * @param   theKey  The key to remove from the shape.
     */
    public void remove(Key theKey);

    /**
     * Get the key sets for this Shape.
     *
     * @return  The key set.
     */
    public Set getKeySet();

    /**
     * Get the int property from the shape.
     *
     * @param   theKey  the key to retrieve the property in 
     * the shape.
     *
     * @return  the int value of the property defined by the 'theKey' key.
     */
    public int getIntProperty(Key theKey);

    /**
     * Get the long property from the shape.
     *
     * @param   theKey  the key to retrieve the property in 
     * the shape.
     *
     * @return  the long value of the key property defined by the 'theKey' key.
     */
    public long getLongProperty(Key theKey);

    /**
     * Get the double property from the shape.
     *
     * @param   theKey  the key to retrieve the property in 
     * the shape.
     *
     * @return  the double value of the property defined by the 'theKey' key.
     */
    public double getDoubleProperty(Key theKey);

    /**
     * Get the boolean property from the shape.
     *
     * @param   theKey  the key to retrieve the property in 
     * the shape.
     *
     * @return  the boolean value of the property defined by the 'theKey' key.
     */
    public boolean getBooleanProperty(Key theKey);

    /**
     * Get the object property from the shape.
     *
     * @param   theKey  the key to retrieve the property in 
     * the shape.
     *
     * @return  the Object value of the property defined by the 'theKey' key.
     */
    public Object getObjectProperty(Key theKey);

    /**
     * Get the additional property object.
     *
     * @param   theKey the key of the property to retrieve
     *
     * @return the additional property.
     */
    public Object getAdditionalProperty(Key theKey);

    /**
     * Get the object property set on this shape itself.
     *
     * @param   theKey the key of the property to retrieve
     *
     * @return the object property.
     */
    public Object getOwnObjectProperty(Key theKey);

    /**
     * Returns whether the property is defined or not.
     *
     * @param   theKey the key of the property to check
     *
     * @return boolean value that determines whether the property is defined.
     */
    public boolean isDefined(Key theKey);

    /**
     * Set the adjust value at the given index.
     *
     * @param index adjust value index.
     *
     * @param value adjust value value.
     */
    public void setAdjustValue(int index, int value);

    /**
     * Get the adjust value at the given index.
     *
     * @param index adjust value index.
     *
     * @return the adjust value of the given index.
     */
    public int getAdjustValue(int index);

    /**
     * Returns the object by which this IShape is resolved.
     *
     * @return the parent object.
     */
    public Object getResolveParent();

    /**
     * Returns whether an additional property is defined for the key.
     *
     * @param   theKey the key of the property to check
     *
     * @return true if the additional property is defined.
     */
    public boolean isAdditionalPropertyDefined(Key theKey);

    /**
     * Get the boolean property set on this shape itself.
     *
     * @return The boolean value of the property defined by the 'theKey' key.
     */
    public boolean getOwnBooleanProperty(Key theKey);
    
    /////////////////////////////////////////////
    //////////// Convenience methods //////////////
    ////////////////////////////////////////////
    
    /**
     * Get the ID of the shape.
     *
     * @return the ID of the shape
     */
    public long getShapeID();

    /**
     * Set the ID of the shape. 
     *
     * @param   theID the ID of the shape
     */
    public void setShapeID(long theID);

    /**
     * Set the Z key value of the shape.
     *
     * @param zKey the new zkey value of the shape.
     */
    public void setZKey(int zKey);

    /**
     * Get the Z key value of the shape.
     *
     * @return The Zkey value of the shape.
     */
    public int getZKey();


    /**
     * Get the type value of the shape.
     *
     * @return The type value of the shape.
     */
    public int getShapeType();

    /**
     * Set the shape type of the shape.
     *
     * @param theShapeType the new shape type
     */
    public void setShapeType(int theShapeType);

    /**
     * add the model listener
     *
     * @param listener model listener
     */
    public void addModelListener(ModelListener listener);

    /**
     * add the model listener
     *
     * @param theKey key
     * @param listener model listener
     */
    public void addModelListener(Key theKey, ModelListener listener);

    /**
     * remove all model listeners
     */
    public void removeAllModelListener();

    /**
     * remove the model listener
     *
     * @param listener model listener
     */
    public void removeModelListener(ModelListener listener);

    /**
     * remove the model listener
     *
     * @param theKey key
     * @param listener model listener
     */
    public void removeModelListener(Key theKey, ModelListener listener);         

    /**
     * Set the int property of the shape.
     *
     * @param   theKey  the key to set the property in the shape.
     *
     * @param   theValue    the value of the property defined by the 'theKey' key.
     */
    public void setIntProperty(Key theKey, int theValue);

    /**
     * Set the long property of the shape.
     *
     * @param   theKey  the key to set the property in the shape.
     *
     * @param   theValue    the value of the property defined by the 'theKey' key.
     */
    public void setLongProperty(Key theKey, long theValue);

    /**
     * Set the double property of the shape.
     *
     * @param   theKey  the key to set the property in the shape.
     *
     * @param   theValue    the value of the property defined by the 'theKey' key.
     */
    public void setDoubleProperty(Key theKey, double theValue);

    /**
     * Set the boolean property of the shape.
     *
     * @param   theKey  the key to set the property in the shape.
     *
     * @param   theValue    the value of the property defined by the 'theKey' key.
     */
    public void setBooleanProperty(Key theKey, boolean theValue);

    /**
     * Set the object property of the shape.
     *
     * @param   theKey  the key to set the property in the shape.
     *
     * @param   theValue    the value of the property defined by the 'theKey' key.
     */
    public void setObjectProperty(Key theKey, Object theValue);

    /**
     * Remove the int property from the shape.
     *
     * @param   theKey  the key of the property to remove.
     */
    public void removeIntProperty(Key theKey);

    /**
     * Remove the long property from the shape.
     *
     * @param   theKey  the key of the property to remove.
     */
    public void removeLongProperty(Key theKey);

    /**
     * Remove the double property from the shape.
     *
     * @param   theKey  the key of the property to remove.
     */
    public void removeDoubleProperty(Key theKey);

    /**
     * Remove the boolean property from the shape.
     *
     * @param   theKey  the key of the property to remove.
     */
    public void removeBooleanProperty(Key theKey);

    /**
     * Remove the object property from the shape.
     *
     * @param   theKey  the key of the property to remove.
     */
    public void removeObjectProperty(Key theKey);

    /**
     * Set the object by which this shape is resolved.
     *
     * @param   theParent   the parent object.
     */
    public void setResolveParent(Object theParent);
    
    
    /**
     * Set the additional property object.
     *
     * @param   theKey the key of the property to set
     *
     * @param   theValue the property value.
     */
    public void putAdditionalProperty(Key theKey, Object theValue);
    
    /**
     * remove the additional property object.
     *
     * @param   theKey the key of the property to remove
     *
     */
    public void removeAdditionalProperty(Key theKey);    
    
    /////////////////////////////////////////////
    //////////// Misc methods //////////////
    ////////////////////////////////////////////
    
    /**
     * Get the container that holds the shape.
     *
     */
    public ShapeContainer getContainer();
    
    /**
     * Set the container that holds the shape.
     *
     * @param container The container of the shape.
     */
    public void setContainer(ShapeContainer container);
    
    /**
     * Get the text format associated with the shape.
     *
     * @return The text format of the shape.
     */
    public TextFormat getTextFormat();
    
    /**
     * Set the text format associated with the shape.
     *
     * @param textFormat The text format of the shape.
     */
    public void setTextFormat(TextFormat textFormat);   
    
    /**
     * Get the coordinate space(CSS or child space).
     *
     * @return The coordinate space of the shape.
     */
    public CoordinateSpace getCoordinateSpace();
    
    /**
     * Set the coordinate space(CSS or child space).
     *
     * @param cs coordinate space of the shape.
     */
    public void setCoordinateSpace(CoordinateSpace cs);
    
    /**
     * Duplicates the shape.
     *
     * @return the newly copied shape.
     */
    public IShape copy();
    
    /**
     * check the arrow drawable
     * 
     * @return boolean arrow ok if true
     */
    public boolean isArrowOK();
    
    /**
     * check the fill drawable
     * 
     * @return boolean fill ok if true
     */
    public boolean isFillOK();
    
    /**
     * check the inkable shape
     * 
     * @return boolean ink type if true
     */
    public boolean isInkType();
    
    /**
     * whether user drawn shape
     *
     * @return boolean user drawn if true
     */
    public boolean isUserDrawn();
    
    /**
     * whether shadow drawable
     *
     * @return boolean shadow ok if true
     */
    public boolean isShadowOK();
    
    /**
     * check rotatable shape
     * 
     * @return boolean rotate ok if true
     */
    public boolean isRotateOK();
    
    /**
     * whether shape can be stroked 
     *
     * @return boolean stroke ok if true
     */
    public boolean isStrokeOK();
    
    /**
     * get the rotation angle of shape.
     * 
     * @return rotation angle.
     */
    public double getRotation();
        
    /**
     * returns the flag which is shape has 'flip h'.
     */
    public boolean isFlipH();
    
    /**
     * returns the flag which is shape has 'flip v'.
     */
    public boolean isFlipV();
    
    /**
     * set the rotation
     * 
     * @param rotation new rotation value
     */
    public void setRotation(double rotation);
    
    /**
     * set the shape has 'flip h'.
     * 
     * @param b boolean value
     */
    public void setFlipH(boolean b);

    /**
     * set the shape has 'flip v'.
     * 
     * @param b boolean value
     */
    public void setFlipV(boolean b);
    
    /**
     * set the shape is rotatable
     * 
     * @param rotateOk boolean value
     */
    public void setRotateOK(boolean rotateOk);
    
    
//////////////////////////////////////////////////////////////////////////////
//////////////////////////////// Internal methods //////////////////////////
//////////////////////////////////////////////////////////////////////////////
    /**
     * Set the model's ID key.
     * 
     * @param idKey
     */
    public void setIdKey(long idKey);
    
    /**
     * Set the shape ID key.
     * 
     * @param idKey
     */
    public void setSpIdKey(long idKey);
        
   
    /**
     * Set the fHdr flag.
     * 
     * @param fHdr 
     */
    public void setFHdr(boolean fHdr);
    
    /**
     * lock against grouping
     * 
     * @param agrouping
     */
    public void setLockAgainstGrouping(boolean agrouping);
    
    /**
     * lock aspect ratio
     * 
     * @param aspectRatio
     */
    public void setLockAspectRatio(boolean aspectRatio);
    
    /////////////////////////////////////////////
    //////////// set Preserved Properties method /////////
    /////////////////////////////////////////////
    
    /**
     * set models preserved properties
     * @param properties preserved properties as array
     */
    public void setPreservedProperties(SparseArray properties);
    
    /**
     * Put all properties of the given Format into this shape.
     */
    public void putAllFrom(Format format);
    
    /////////////////////////////////////////////
    //////////// Shape's Property Format  /////////
    /////////////////////////////////////////////
    
    /**
     * Sets an GeoTextFormat.
     *
     * @param value new GeoTextFormat.
     */
    public void setGeoTextFormat(GeoTextFormat value);
    
    /**
     * Retrieves GeoTextFormat.
     *
     * @return GeoTextFormat
     */
    public  GeoTextFormat getGeoTextFormat();
    
    /**
     * Sets an ReflectionFormat.
     *
     * @param value new ReflectionFormat.
     */
    public void setReflectionFormat(ReflectionFormat value);
    
    /**
     * Sets an GlowFormat.
     *
     * @param value new GlowFormat.
     */
    public void setGlowFormat(GlowFormat value);
    
    /**
     * Sets an InnerShadowFormat.
     *
     * @param value new InnerShadowFormat.
     */
    public void setInnerShadowFormat(InnerShadowFormat value);
    
    /**
     * Sets an OuterShadowFormat.
     *
     * @param value new OuterShadowFormat.
     */
    public void setOuterShadowFormat(OuterShadowFormat value);
    
    /**
     * Sets an SoftEdgesFormat.
     *
     * @param value new SoftEdgesFormat.
     */
    public void setSoftEdgesFormat(SoftEdgesFormat value);

    /**
     * Sets an Shape3DFormat.
     *
     * @param value new Shape3DFormat.
     */
    public void setShape3DFormat(Shape3DFormat value);
    
    /**
     * Sets an Scene3DFormat.
     *
     * @param value new Scene3DFormat.
     */
    public void setScene3DFormat(Scene3DFormat value);
    
    /**
     * Sets an ExtraFormat.
     *
     * @param value new ExtraFormat.
     */
    public void setExtraFormat(ExtraFormat value);
    
    /**
     * Retrieves ExtraFormat.
     *
     * @return ExtraFormat
     */
    public  ExtraFormat getExtraFormat();
    
    /**
     * Sets an BlipFormat.
     *
     * @param value new BlipFormat.
     */
    public void setBlipFormat(BlipFormat value);
    
    /**
     * Retrieves FillFormat.
     *
     * @return FillFormat
     */
    public  FillFormat getFillFormat();
    
    /**
     * Sets an FillFormat.
     *
     * @param value new FillFormat.
     */
    public void setFillFormat(FillFormat value);
    
    /**
     * Sets an LineFormat.
     *
     * @param value new LineFormat.
     */
    public void setLineFormat(LineFormat value);
    
    /**
     * Sets an PositionFormat.
     *
     * @param value new PositionFormat.
     */
    public void setPositionFormat(PositionFormat value);
   
    /**
     * Retrieves OuterShadowFormat.
     *
     * @return OuterShadowFormat
     */
    public OuterShadowFormat getOuterShadowFormat();
    
    /**
     * Retrieves InnerShadowFormat.
     *
     * @return InnerShadowFormat
     */
    public  InnerShadowFormat getInnerShadowFormat();
    
    /**
     * Retrieves LineFormat.
     *
     * @return LineFormat
     */
    public  LineFormat getLineFormat();
    
    /**
     * Retrieves GlowFormat.
     *
     * @return GlowFormat
     */
    public  GlowFormat getGlowFormat();
    
    /**
     * Retrieves BlipFormat.
     *
     * @return BlipFormat
     */
    public  BlipFormat getBlipFormat();
    
    /**
     * Retrieves ReflectionFormat.
     *
     * @return ReflectionFormat
     */
    public  ReflectionFormat getReflectionFormat();
    
    /**
     * Retrieves PositionFormat.
     *
     * @return PositionFormat
     */
    public PositionFormat getPositionFormat();  

    /**
     * Retrieves Bounds.
     *
     * @return Bounds
     */
    public  Bounds getBounds();
    
    /**
     * Retrieves textbox rect
     *
     * @return TextBoxRect
     */
    public TextBoxRect getTextboxRect();
    
    /**
     * Sets an bounds.
     *
     * @param value new bounds
     */
    public void setBounds(Bounds value);
    
    /**
     * Retrieves SoftEdgesFormat.
     *
     * @return SoftEdgesFormat
     */
    public SoftEdgesFormat getSoftEdgesFormat();    
    /**
     * Retrieves Shape3DFormat.
     *
     * @return Shape3DFormat
     */
    public Shape3DFormat getShape3DFormat();
    
    /**
     * Sets BehindDocument
     */
    public void setBehindDocument(boolean behindDocument);
    
    /**
     * Sets ClientData
     */
    public void setClientData(ClientData clientData);
    
    /**
     * Sets ClientTextbox
     */
    public void setClientTextbox(ClientTextbox clientTextbox);
    
    /**
     * Sets HideShape
     */
    public void setHidden(boolean hidden);
    
    /**
     * Sets InkType
     */
    public void setInkType(boolean inkType);
    
    /**
     * Sets Selected
     */
    public void setSelected(boolean selected);
    
    /**
     * Sets WrapDistance
     */
    public void setWrapDistance(Insets insets);
    
    /**
     * Sets WrapPolygonVertices
     */
    public void setWrapPolygonVertices(Point[] vertices);
    
    /**
     * get insets
     */
    public Insets getWrapDistance();
    
    /**
     * Gets WrapPolygonVertices
     */
    public Point[] getWrapPolygonVertices();
    
    /**
     * checking if shape is a child
     */
    public boolean isChild();
    
    /**
     * checking behind document or not
     */
    public boolean isBehindDocument();
    
    /**
     * checking hidden
     */
    public boolean isHidden();
    
    /**
     * checking if shape is selected or not
     */
    public boolean isSelected();
    
    /**
     * get cliendata
     */
    public ClientData getClientData();
    
    /**
     * get clienttextbox
     */
    public ClientTextbox getClientTextbox();
    
        
//////////////////////////////////////////////////////////////////////////////
//////////////////////////////// Fields Classes ///////////////////////////////
//////////////////////////////////////////////////////////////////////////////

    /**
     * Identifies a property by its flag bit, value type and index.
     */
    public static class Key implements Serializable {

        /**
         * Changing this value makes previously serialized keys fail to deserialize. A deserialized
         * key is a new object, but it still equals the matching constant because equals compares
         * fields, not identity.
         */
        private static final long serialVersionUID = 2114701554279788827L;
        /**
         * These fields are public and mutable, yet the constants are static, shared by every user,
         * and stored in hash sets such as the one InnerShadowFormat.getKeySet builds. Changing
         * flag, type or index afterwards alters the hash code, so the set can no longer find the
         * key.
         */
        public long flag;
        public int type;
        public int index;
    
        /**
         * Index is left at 0. unsetKey and the extended keys are built this way.
         */
        public Key(long flag, int type)
        {
        this.flag = flag;
        this.type = type;
        }

        public Key(long flag, int type, int index)
        {
        this.flag = flag;
        this.type = type;
        this.index = index;
        }
    
      /**
       * Equality is by value: two keys are equal when flag, type and index all match, whichever
       * class declared them. For example, InnerShadowFormat.visible (0x1, 1, 0) equals
       * IShape.primaryKey0, and InnerShadowFormat.colorKey (0x4, 0, 2) equals legacyKey2.
       */
      @Override
      public boolean equals(Object o)
      {
        if (o == this)
          return true;

        if (o instanceof Key)
        {
          Key key = (Key) o;
          
          if (key.flag == flag && key.type == type && key.index == index)
          {
            return true;
          }
        }

        // At this point o is not this, and the superclass is Object, so this returns false for any
        // other object.
        return super.equals(o);
      }
                    
      /**
       * Built from the same three fields as equals, so equal keys always hash alike. type and
       * index widen to long before the XOR, and the cast keeps the low 32 bits. For example,
       * primaryKey1 gives 1 ^ 1 ^ 0x2 = 2.
       */
      @Override
      public int hashCode()
      {
        return (int) (type ^ index ^ flag);
      }
    }
}
