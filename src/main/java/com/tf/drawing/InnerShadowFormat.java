/*
 * Stores six typed shadow properties (a visible flag, alignment, distance, direction, opacity and
 * color) through the Format base class. One byte bitmask per value type records which properties
 * were set on this object. Each setter override stores the value through the superclass and then
 * sets the key's flag bit in the matching mask; each remove override clears that bit, and the
 * isDefined_ checks read it. copyFormat and getKeySet walk the five key arrays and act only on
 * keys whose bit is set. The get…DefaultValue overrides supply a value per key.
 */
package com.tf.drawing;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class InnerShadowFormat extends Format implements Fillable {

    /**
     * A key carries a flag bit, a type code (1 boolean, 2 int, 3 long, 4 double, 0 object) and an
     * index equal to its position in its array. Flags are unique only within one type: visible and
     * alignmentKey both use 0x1, and Key.equals still tells them apart by type (hashCode gives
     * 1^0^1=0 versus 2^0^1=3).
     */
    public static final IShape.Key visible = new IShape.Key(0x1, 1, 0); // Boolean
    public static final IShape.Key[] booleanKeys = {visible};

    public static final IShape.Key alignmentKey = new IShape.Key(0x1, 2, 0); // Integer
    public static final IShape.Key[] intKeys = {alignmentKey};

    public static final IShape.Key distanceKey = new IShape.Key(0x1, 3, 0); // Long
    public static final IShape.Key directionKey = new IShape.Key(0x2, 3, 1); // Long
    public static final IShape.Key[] longKeys = {distanceKey, directionKey};

    public static final IShape.Key opacityKey = new IShape.Key(0x1, 4, 0); // Double
    public static final IShape.Key[] doubleKeys = {opacityKey};

    /**
     * colorKey takes flag 0x4 and index 2 because the two inherited keys fill object slots 0 and
     * 1.
     */
    public static final IShape.Key colorKey = new IShape.Key(0x4, 0, 2); // Object
    public static final IShape.Key[] objectKeys = {RESOLVE_PARENT, STYLE_REFERENCE, colorKey};

    /**
     * A single instance shared by every InnerShadowFormat and returned by getObjectDefaultValue
     * for colorKey.
     */
    private static final MSOColor defaultColor = new MSOColor(new Color(0x808080));
    
    /**
     * The masks are bytes, and the setters and removers cast key.flag to byte, which keeps only
     * its low eight bits; the flags used here are at most 0x4.
     */
    private byte innerShadow_boolean_StateMask = 0; // each bit marks a defined boolean property
    private byte innerShadow_int_StateMask = 0; // each bit marks a defined int property
    private byte innerShadow_long_StateMask = 0; // each bit marks a defined long property
    private byte innerShadow_double_StateMask = 0; // each bit marks a defined double property
    private byte innerShadow_object_StateMask = 0; // each bit marks a defined object property

    public InnerShadowFormat() {
        this(false);
    }
    
    /**
     * Each props array gets one slot per key in the matching key array, so a key added to an array
     * gets storage here, provided its index equals its array position.
     */
    public InnerShadowFormat(boolean isPreservedTarget) {
        super(isPreservedTarget);
        booleanProps = new boolean[ booleanKeys.length ];
        intProps = new int[intKeys.length];
        longProps = new long[longKeys.length];
        doubleProps = new double[doubleKeys.length];
        objectProps = new Object[objectKeys.length];        
    }

    public final MSOColor getColor() {
        return (MSOColor) getObjectProperty( colorKey );
    }

    /**
     * Every setter goes through the overridden set…Property methods, so calling it marks the
     * property defined.
     */
    public final void setOpacity(double value) {
        setDoubleProperty( opacityKey, value );
    }

    public final void setAlignment(int value) {
        setIntProperty( alignmentKey, value );
    }

    public final void setDistance(long value) {
        setLongProperty( distanceKey, value );
    }

    public final void setColor(MSOColor value) {
        setObjectProperty( colorKey, value );
    }

    public final void setVisible(boolean value) {
        setBooleanProperty( visible, value );
    }

    public final double getOpacity() {
        return getDoubleProperty(opacityKey);
    }

    public final void setDirection(long value) {
        setLongProperty( directionKey, value );
    }

    public final long getDistance() {
        return getLongProperty( distanceKey );
    }
    
    @Override
    protected Format copyFormat(Format theFormat) {
        // The new object comes from super.copyFormat and is cast to this class. Only properties
        // whose bit is set here are copied, and they go through the copy's own setters, so the
        // copy ends with the same defined bits. Properties left undefined stay undefined in the
        // copy instead of being fixed at their defaults.
        InnerShadowFormat copyFormat = (InnerShadowFormat)super.copyFormat(theFormat);
        
        // For Boolean
        final int booleanKeyLength = booleanKeys.length;
        for(int i=0; i<booleanKeyLength; i++) {
            if(isDefined_BooleanProperty(booleanKeys[i])) {
                copyFormat.setBooleanProperty(booleanKeys[i], getOwnBooleanProperty(booleanKeys[i]));
            }
        }
        
        // For Int
        final int intKeyLength = intKeys.length;
        for(int i=0; i<intKeyLength; i++) {
            if(isDefined_IntProperty(intKeys[i])) {
                copyFormat.setIntProperty(intKeys[i], getOwnIntProperty(intKeys[i]));
            }
        }
        
        // For Long
        final int longKeyLength = longKeys.length;
        for(int i=0; i<longKeyLength; i++) {
            if(isDefined_LongProperty(longKeys[i])) {
                copyFormat.setLongProperty(longKeys[i], getOwnLongProperty(longKeys[i]));
            }
        }
        
        // For Double
        final int doubleKeyLength = doubleKeys.length;
        for(int i=0; i<doubleKeyLength; i++) {
            if(isDefined_DoubleProperty(doubleKeys[i])) {
                copyFormat.setDoubleProperty(doubleKeys[i], getOwnDoubleProperty(doubleKeys[i]));
            }
        }
        
        // For Object
        final int objectKeyLength = objectKeys.length;
        // This loop also copies RESOLVE_PARENT and STYLE_REFERENCE when they are defined.
        // setObjectProperty clears the bit for null, so each object copied here was non-null when
        // stored through it.
        for(int i=0; i<objectKeyLength; i++) {
            if(isDefined_ObjectProperty(objectKeys[i])) {
                copyFormat.setObjectProperty(objectKeys[i], getOwnObjectProperty(objectKeys[i]));
            }
        }
        return copyFormat;
    }

    public final int getAlignment() {
        return getIntProperty(alignmentKey);
    }

    public final long getDirection() {
        return getLongProperty(directionKey);
    }

    public final boolean isVisible() {
        return getBooleanProperty(visible);
    }
//////////////////////////////////////////////////////////////////////////////
////////////////////////////////// Default methods //////////////////////////////
//////////////////////////////////////////////////////////////////////////////

    @Override
    public double getDoubleDefaultValue(IShape.Key key) {
        // Only the flag is compared, not the type. Any key with flag 0x1 gets 1.0 and every other
        // key gets 0.0.
        return key.flag == opacityKey.flag 
                ? 1.0 
                 : 0.0;
    }

    @Override
    public int getIntDefaultValue(IShape.Key key) {
        // Every int key defaults to 0, including alignmentKey.
        if (key.flag == alignmentKey.flag) {
            return 0;
        }
        return 0;
    }

    @Override
    public Set getKeySet() {
        // A new set is built on each call. It holds only keys whose bit is set, so a freshly
        // constructed object returns an empty set.
        Set theKeySet = new HashSet();
        // For Boolean
        final int booleanKeyLength = booleanKeys.length;
        for(int i=0; i<booleanKeyLength; i++) {
            if(isDefined_BooleanProperty(booleanKeys[i])) {
                theKeySet.add(booleanKeys[i]);
            }
        }
        
        // For Int
        final int intKeyLength = intKeys.length;
        for(int i=0; i<intKeyLength; i++) {
            if(isDefined_IntProperty(intKeys[i])) {
                theKeySet.add(intKeys[i]);
            }
        }
        
        // For Long
        final int longKeyLength = longKeys.length;
        for(int i=0; i<longKeyLength; i++) {
            if(isDefined_LongProperty(longKeys[i])) {
                theKeySet.add(longKeys[i]);
            }
        }
        
        // For Double
        final int doubleKeyLength = doubleKeys.length;
        for(int i=0; i<doubleKeyLength; i++) {
            if(isDefined_DoubleProperty(doubleKeys[i])) {
                theKeySet.add(doubleKeys[i]);
            }
        }
        
        // For Object
        final int objectKeyLength = objectKeys.length;
        for(int i=0; i<objectKeyLength; i++) {
            if(isDefined_ObjectProperty(objectKeys[i])) {
                theKeySet.add(objectKeys[i]);
            }
        }
        return theKeySet;
    }

    @Override
    public long getLongDefaultValue(IShape.Key key) {
        // Every long key defaults to 0L.
        if (key.flag == distanceKey.flag) {
            return 0L;
        } else if (key.flag == directionKey.flag) {
            return 0L;
        }
        return 0L;
    }

    @Override
    public Object getObjectDefaultValue(IShape.Key key) {
        // Any object key other than colorKey defaults to null.
        return key.flag == colorKey.flag ? defaultColor : null;
    }
    
    @Override
    public boolean isDefined_BooleanProperty(IShape.Key theKey) {
        // The byte mask is widened before the AND. For example, with a long mask of 0x01,
        // distanceKey (0x1) reports defined and directionKey (0x2) reports undefined.
        return (innerShadow_boolean_StateMask & theKey.flag) != 0L;
    }
    
    @Override
    public boolean isDefined_DoubleProperty(IShape.Key theKey) {
        return (innerShadow_double_StateMask & theKey.flag) != 0L;
    }
    
    @Override
    public boolean isDefined_IntProperty(IShape.Key theKey) {
        return (innerShadow_int_StateMask & theKey.flag) != 0L;
    }
    
    @Override
    public boolean isDefined_LongProperty(IShape.Key theKey) {
        return (innerShadow_long_StateMask & theKey.flag) != 0L;
    }
    
    @Override
    public boolean isDefined_ObjectProperty(IShape.Key theKey) {
        return (innerShadow_object_StateMask & theKey.flag) != 0L;
    }
    
    @Override
    public void removeBooleanProperty(IShape.Key key) {
        // Only the mask bit is cleared. Super is not called, so the stored value in the props
        // array is not reset here.
        innerShadow_boolean_StateMask &= ~( (byte)key.flag );
    }

    @Override
    public void removeDoubleProperty(IShape.Key key) {
        innerShadow_double_StateMask &= ~( (byte)key.flag );
    }

    @Override
    public void removeIntProperty(IShape.Key key) {
        // The complement is computed in int and the compound assignment narrows it back to byte.
        // For example, flag 0x1 gives ~1 = -2, which is 0xFE and clears bit 0.
        innerShadow_int_StateMask &= ~((byte)key.flag);
    }

    @Override
    public void removeLongProperty(IShape.Key key) {
        innerShadow_long_StateMask &= ~((byte)key.flag);
    }

    @Override
    public void removeObjectProperty(IShape.Key key) {
        innerShadow_object_StateMask &= ~((byte)key.flag);
    }
    
    @Override
    public void setBooleanProperty(IShape.Key theKey, boolean theValue) {
        // The bit is set after super stores the value. A value equal to the default still makes
        // the property defined.
        super.setBooleanProperty(theKey, theValue);
        innerShadow_boolean_StateMask |= (byte)theKey.flag;
    }

    @Override
    public void setDoubleProperty(IShape.Key theKey, double theValue) {
        super.setDoubleProperty(theKey, theValue);
        innerShadow_double_StateMask |= (byte)theKey.flag;
    }

    @Override
    public void setIntProperty(IShape.Key theKey, int theValue) {
        super.setIntProperty(theKey, theValue);
        innerShadow_int_StateMask |= (byte)theKey.flag;
    }

    @Override
    public void setLongProperty(IShape.Key theKey, long theValue) {
        super.setLongProperty(theKey, theValue);
        innerShadow_long_StateMask |= (byte)theKey.flag;
    }

    @Override
    public void setObjectProperty(IShape.Key theKey, Object theValue) {
        super.setObjectProperty(theKey, theValue);
        
        // A null value is still passed to super, but the key is marked undefined. For example,
        // setColor(null) with an object mask of 0x04 gives 0x04 & 0xFB = 0, so colorKey then
        // reports undefined.
        if(theValue != null) {
            innerShadow_object_StateMask |= (byte)theKey.flag;
        } else {
            innerShadow_object_StateMask &= (byte)~theKey.flag;
        }
    }

    /** Whether the shadow is shown; the same as isVisible. */
    public final boolean isEnabled() {
        return isVisible();
    }
}
