package com.tf.drawing;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

/**
 * This is class for blip format.  This contains all blip related property.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class BlipFormat extends Format {
    /**
     * this is the serial version.
     */
    private static final long serialVersionUID = 2217328823032917802L;

    // Define all key values for primitive type.
    /**
    * Key of the first int property.
    */
    
    public static final IShape.Key intKeyOne = new IShape.Key(1L, 2, 0);

    /**
    * Key of the second int property.
    */
    
    public static final IShape.Key intKeyTwo = new IShape.Key(2L, 2, 1);

    /**
     * this is the intKeys
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public static final IShape.Key intKeys[] = {
        intKeyOne,
        intKeyTwo,
        new IShape.Key(4L, 2, 2)
    };

    /**
    * Key of the first boolean property.
    */
    
    public static final IShape.Key booleanKeyOne = new IShape.Key(1L, 1, 0);

    /**
    * Key of the second boolean property.
    */
    
    public static final IShape.Key booleanKeyTwo = new IShape.Key(2L, 1, 1);

    /**
     * this is the booleanKeys
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public static final IShape.Key booleanKeys[] = {
        booleanKeyOne,
        booleanKeyTwo
    };

    /**
    * Key of the horizontal scale.
    */
    
    public static final IShape.Key doubleKeyOne = new IShape.Key(1L, 4, 0);

    /**
    * Key of the vertical scale.
    */
    
    public static final IShape.Key doubleKeyTwo = new IShape.Key(2L, 4, 1);

    /**
    * Key of the third double property.
    */
    
    public static final IShape.Key doubleKeyThree = new IShape.Key(4L, 4, 2);

    /** Contrast (gain), brightness (black level) and black-and-white threshold of the picture. */
    public static final IShape.Key gainKey = new IShape.Key(8L, 4, 3);
    public static final IShape.Key blackLevelKey = new IShape.Key(16L, 4, 4);
    public static final IShape.Key bilevelKey = new IShape.Key(32L, 4, 5);

    /** The same keys under the names the picture code uses. */
    public static final IShape.Key CONTRAST = gainKey;
    public static final IShape.Key BRIGHTNESS = blackLevelKey;
    public static final IShape.Key OPACITY = doubleKeyThree;

    /**
     * this is the doubleKeys
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public static final IShape.Key doubleKeys[] = {
        doubleKeyOne,
        doubleKeyTwo,
        doubleKeyThree,
        BlipFormat.gainKey,
        BlipFormat.blackLevelKey,
        BlipFormat.bilevelKey
    };

    /**
    * Define key for object value for identifying the crop data.
    */
    
    public static final IShape.Key cropKey = new IShape.Key(4L, 0, 2);

    /**
    * Defines a key for identifying the transparent color.
    */
    
    public static final IShape.Key transparentColorKey = new IShape.Key(8L, 0, 3);

    /**
    * Defines a key for identifying the duotone color sets.
    */
    
    public static final IShape.Key duotoneColorsKey = new IShape.Key(16L, 0, 4);

    /**
     * this is the objectKeys
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public static final IShape.Key objectKeys[] = {
        RESOLVE_PARENT,
        STYLE_REFERENCE,
        cropKey,
        transparentColorKey,
        duotoneColorsKey
    };

    //======================================
    // Instance variables
    //======================================
    /**
     * this is the blip_boolean_StateMask.
     */
    private byte blip_boolean_StateMask = 0;
    /**
     * this is the blip_int_StateMask.
     */
    private byte blip_int_StateMask = 0;
    /**
     * this is the blip_double_StateMask.
     */
    private byte blip_double_StateMask = 0;
    /**
     * this is the blip_object_StateMask.
     */
    private byte blip_object_StateMask = 0;

    //======================================
    // Constructors
    //======================================
    /**
    * Generates an initialized <CODE>BlipFormat</CODE> object.
    * The property set of the constructed object is empty.
    */
    public BlipFormat() {
        this(false);
    }

    /**
     * constructor.
     * @param  mode  the mode flag passed to {@link Format}.
     */
    public BlipFormat(boolean mode) {
        // One slot per key in each key group, so adding a key means extending the matching key
        // array as well.
        super(mode);

        intProps = new int[intKeys.length];
        booleanProps = new boolean[booleanKeys.length];
        doubleProps = new double[doubleKeys.length];
        objectProps = new Object[objectKeys.length];
    }

    /**
    * get crop data
    * @return crop data. 
    */
    
    public final RatioBounds getCrop() {
        return (RatioBounds) getObjectProperty(BlipFormat.cropKey);
    }

    /**
    * set scale x.
    * @param  scaleX  scale x
    */
    
    public final void setScaleX(double scaleX) {
        setDoubleProperty(doubleKeyOne, scaleX);
    }

    /**
    * Sets the value of the first int property.
    */
    
    public final void setIntKeyOne(int props) {
        setIntProperty(intKeyOne, props);
    }

    /**
    * set crop data
    * @param  pcrop  crop  data
    */
    
    public final void setCrop(RatioBounds pcrop) {
        setObjectProperty(cropKey, pcrop);
    }

    /**
    * Defines the transparent color.
    * @param  transparentColor  transparent color.
    */
    
    public final void setTransparentColor(Color transparentColor) {
        setObjectProperty(transparentColorKey, transparentColor);
    }

    /**
    * Sets the value of the first boolean property.
    */
    
    public final void setBooleanKeyOne(boolean props) {
        setBooleanProperty(booleanKeyOne, props);
    }

    /**
    * Sets the duotone colors.
    * @param  duotoneColors  the duotone colors.
    */
    
    public final void setDuotoneColors(MSOColor[] duotoneColors) {
        setObjectProperty(duotoneColorsKey, duotoneColors);
    }

    /**
    * Get transparent color.
    * @return  transparent color. 
    */
    
    public final Color getTransparentColor() {
        return (Color) getObjectProperty(BlipFormat.transparentColorKey);
    }

    /**
    * set scale y.
    * @param  scaleY  scale y
    */
    
    public final void setScaleY(double scaleY) {
        setDoubleProperty(doubleKeyTwo, scaleY);
    }

    /**
    * Sets the value of the second int property.
    */
    
    public final void setIntKeyTwo(int props) {
        setIntProperty(intKeyTwo, props);
    }

    /**
    * Sets the value of the second boolean property.
    */
    
    public final void setBooleanKeyTwo(boolean props) {
        setBooleanProperty(booleanKeyTwo, props);
    }

    /**
    * get scale x.
    * @return  scale x
    */
    
    public final double getScaleX() {
        return getDoubleProperty(doubleKeyOne);
    }

    /**
    * Sets the value of the third double property.
    */
    
    public final void setDoubleKeyThree(double props) {
        setDoubleProperty(doubleKeyThree, props);
    }

    /**
     * Copy the attributes.
     * @see com.tf.drawing.Format#copyFormat(Format)
     */
    @Override
    protected Format copyFormat(Format o) {
        // The cast requires super.copyFormat to return a BlipFormat for this receiver.
        final BlipFormat formatClone = (BlipFormat) super.copyFormat(o);

        // Only values set directly on this object are copied, read with the getOwn accessors.
        // Properties left at their defaults stay undefined in the clone rather than being fixed to
        // the default value.
        for (int i = 0, len = BlipFormat.booleanKeys.length; i < len; i++) {
            if (isDefined_BooleanProperty(BlipFormat.booleanKeys[i])) {
                // Copying goes through the setters, so the clone's state masks get the same
                // defined bits as this object's masks.
                formatClone.setBooleanProperty(BlipFormat.booleanKeys[i],
                    getOwnBooleanProperty(BlipFormat.booleanKeys[i]));
            }
        }

        for (int i = 0, len = BlipFormat.intKeys.length; i < len; i++) {
            if (isDefined_IntProperty(BlipFormat.intKeys[i])) {
                formatClone.setIntProperty(BlipFormat.intKeys[i],
                    getOwnIntProperty(BlipFormat.intKeys[i]));
            }
        }

        for (int i = 0, len = BlipFormat.doubleKeys.length; i < len; i++) {
            if (isDefined_DoubleProperty(BlipFormat.doubleKeys[i])) {
                formatClone.setDoubleProperty(BlipFormat.doubleKeys[i],
                    getOwnDoubleProperty(BlipFormat.doubleKeys[i]));
            }
        }

        // The first two object keys are shared with other formats but are copied the same way as
        // the blip-specific ones.
        for (int i = 0, len = BlipFormat.objectKeys.length; i < len; i++) {
            if (isDefined_ObjectProperty(BlipFormat.objectKeys[i])) {
                formatClone.setObjectProperty(BlipFormat.objectKeys[i],
                    getOwnObjectProperty(BlipFormat.objectKeys[i]));
            }
        }

        return (Format) formatClone;
    }

    /**
    * get scale y.
    * @return  scale y
    */
    
    public final double getScaleY() {
        return getDoubleProperty(doubleKeyTwo);
    }

    /**
    * Gets the value of the third double property.
    */
    
    public final double getDoubleKeyThree() {
        return getDoubleProperty(doubleKeyThree);
    }

    /**
     * provides the default value.
     * @param   key  the key
     * @return the boolean defalut value of key
     * @see com.tf.drawing.Format#getBooleanDefaultValue(IShape.Key)
     */
    @Override
    public boolean getBooleanDefaultValue(IShape.Key key) {
        // Keys are matched on flag alone, so a key from another group with the same flag gets the
        // same answer. Callers should pass boolean keys only.
        if (key.flag == booleanKeyOne.flag) {
            return false;
        } else if (key.flag == booleanKeyTwo.flag) {
            // An undefined second boolean property reads as true; every other boolean property
            // reads as false.
            return true;
        }

        return false;
    }

    /**
     * provides the default value.
     * @param   key  the key
     * @return the double defalut value of key
     * @see com.tf.drawing.Format#getDoubleDefaultValue(IShape.Key)
     */
    @Override
    public double getDoubleDefaultValue(IShape.Key key) {
        // An unset horizontal scale reads as 1.0. The vertical scale and the third double property
        // read as 0.0.
        if (key.flag == doubleKeyOne.flag) {
            return 1.0;
        } else if (key.flag == doubleKeyTwo.flag) {
            return 0.0;
        } else if (key.flag == doubleKeyThree.flag) {
            return 0.0d;
        }

        return 0.0;
    }

    /**
     * provides the total set of the keys defined in this object
     * @return the defined key set of format
     * @see com.tf.drawing.Format#getKeySet()
     */
    @Override
    public Set getKeySet() {
        // Lists only keys whose state bit is set, so an object with nothing set yields an empty
        // set.
        final Set set = new HashSet();

        for (int i = 0, len = BlipFormat.booleanKeys.length; i < len; i++) {
            if (isDefined_BooleanProperty(BlipFormat.booleanKeys[i])) {
                set.add(BlipFormat.booleanKeys[i]);
            }
        }

        for (int i = 0, len = BlipFormat.intKeys.length; i < len; i++) {
            if (isDefined_IntProperty(BlipFormat.intKeys[i])) {
                set.add(BlipFormat.intKeys[i]);
            }
        }

        for (int i = 0, len = BlipFormat.doubleKeys.length; i < len; i++) {
            if (isDefined_DoubleProperty(BlipFormat.doubleKeys[i])) {
                set.add(BlipFormat.doubleKeys[i]);
            }
        }

        for (int i = 0, len = BlipFormat.objectKeys.length; i < len; i++) {
            if (isDefined_ObjectProperty(BlipFormat.objectKeys[i])) {
                set.add(BlipFormat.objectKeys[i]);
            }
        }

        return set;
    }

    //--------------------------------------
    // Defaults.
    //--------------------------------------

    /**
     * Returns the object type default value to the key value
     * @param   key object type key
     * @see com.tf.drawing.Format#getObjectDefaultValue(IShape.Key)
     */
    @Override
    public Object getObjectDefaultValue(IShape.Key key) {
        if (key.flag == BlipFormat.cropKey.flag) {
            // An unset crop reads as RatioBounds.UNIT.
            return RatioBounds.UNIT;
        }
        if (key.flag == BlipFormat.transparentColorKey.flag) {
            return "Default TransparentColor";
        }
        if (key.flag == BlipFormat.duotoneColorsKey.flag) {
            return "Duotone Colors";
        }

        // Keys not listed above have no default and read as null.
        return null;
    }

    /**
     * This is the retriever that retrieve the value for duotoneColors.
     * @return The value of duotoneColors.
     * @see #duotoneColorsKey
     */
    
    public final MSOColor[] getDuotoneColors() {
        return (MSOColor[]) getObjectProperty(duotoneColorsKey);
    }

    /**
     * return whether the specified key defined or not.
     * @return true if the key is valid.
     * @see com.tf.drawing.Format#isDefined_BooleanProperty(IShape.Key)
     */
    @Override
    public boolean isDefined_BooleanProperty(IShape.Key key) {
        // A property counts as defined only while its flag bit is set in the state mask of its
        // group.
        return (blip_boolean_StateMask & key.flag) != 0L;
    }

    /**
     * return whether the specified key defined or not.
     * @return true if the key is valid.
     * @see com.tf.drawing.Format#isDefined_DoubleProperty(IShape.Key)
     */
    @Override
    public boolean isDefined_DoubleProperty(IShape.Key key) {
        return (blip_double_StateMask & key.flag) != 0L;
    }

    /**
     * return whether the specified key defined or not.
     * @return true if the key is valid.
     * @see com.tf.drawing.Format#isDefined_IntProperty(IShape.Key)
     */
    @Override
    public boolean isDefined_IntProperty(IShape.Key key) {
        return (blip_int_StateMask & key.flag) != 0L;
    }

    /**
     * return whether the specified key defined or not.
     * @return true if the key is valid.
     * @see com.tf.drawing.Format#isDefined_ObjectProperty(IShape.Key)
     */
    @Override
    public boolean isDefined_ObjectProperty(IShape.Key key) {
        return (blip_object_StateMask & key.flag) != 0L;
    }

    /**
     * remove the specified boolean property.
     * @see com.tf.drawing.Format#removeBooleanProperty(IShape.Key)
     */
    @Override
    public void removeBooleanProperty(IShape.Key key) {
        // Clears only the defined bit; the stored value stays in its slot but is no longer
        // reported as defined.
        blip_boolean_StateMask &= ~key.flag;
    }

    /**
     * remove the specified double property.
     * @see com.tf.drawing.Format#removeDoubleProperty(IShape.Key)
     */
    @Override
    public void removeDoubleProperty(IShape.Key key) {
        blip_double_StateMask &= ~key.flag;
    }

    /**
     * remove the specified int property.
     * @see com.tf.drawing.Format#removeIntProperty(IShape.Key)
     */
    @Override
    public void removeIntProperty(IShape.Key key) {
        blip_int_StateMask &= ~key.flag;
    }

    /**
     * remove the specified object property.
     * @see com.tf.drawing.Format#removeObjectProperty(IShape.Key)
     */
    @Override
    public void removeObjectProperty(IShape.Key key) {
        blip_object_StateMask &= ~key.flag;
    }

    /**
     * You can specifies a boolean value for the given key.
     * @param key The key of propery.
     * @param value A boolean value of the property.
     */
    @Override
    public void setBooleanProperty(IShape.Key key, boolean value) {
        // The stored value is written first, then the property is marked as defined.
        super.setBooleanProperty(key, value);
        // The masks are bytes, and the compound assignment narrows the result back to a byte, so
        // only flag bits in the low eight bits can be recorded.
        blip_boolean_StateMask |= key.flag;
    }

    /**
     * You can specifies a double precision floating point value for the given key.
     * @param key The key of propery.
     * @param value A double precision floating value of the property.
     */
    @Override
    public void setDoubleProperty(IShape.Key key, double value) {
        super.setDoubleProperty(key, value);
        blip_double_StateMask |= key.flag;
    }

    /**
     * You can specifies a integer value for the given key.
     * @param key The key of propery.
     * @param value A integer value of the property.
     */
    @Override
    public void setIntProperty(IShape.Key key, int value) {
        super.setIntProperty(key, value);
        blip_int_StateMask |= key.flag;
    }

    /**
     * Specifies an object for the given key.
     * @param key The key of propery.
     * @param value A object of the property.
     */
    @Override
    public void setObjectProperty(IShape.Key key, Object value) {
        super.setObjectProperty(key, value);

        // Storing null clears the defined bit, so a null object property reads as undefined rather
        // than as a set null.
        if (value != null) {
            blip_object_StateMask |= key.flag;
        } else {
            blip_object_StateMask &= ~key.flag;
        }
    }

    public static final IShape.Key CROP = cropKey;
    public static final IShape.Key cropBounds = cropKey;
    public static final IShape.Key FORE_COLOR = transparentColorKey;
    public static final IShape.Key SHADOW_HIGHLIGHT_COLORS = duotoneColorsKey;
    /** The picture of the blip, kept as an additional property. */
    public static final IShape.Key picture = new IShape.Key(0x13L, 6);
    /** The blip id (index into the picture store); the renderers read it as intKeyOne. */
    public static final IShape.Key blipIdKey = intKeyOne;

    public final RatioBounds getCropBounds() {
        return getCrop();
    }

    public final void setCropBounds(RatioBounds crop) {
        setCrop(crop);
    }

    public final Color getForeColor() {
        return getTransparentColor();
    }

    public final MSOColor[] getShadowHighlightColors() {
        return (MSOColor[]) getObjectProperty(duotoneColorsKey);
    }

    public final double getBrightness() {
        return getDoubleProperty(blackLevelKey);
    }

    public final void setBrightness(float brightness) {
        setDoubleProperty(blackLevelKey, brightness);
    }

    public final double getContrast() {
        return getDoubleProperty(gainKey);
    }

    public final void setContrast(float contrast) {
        setDoubleProperty(gainKey, contrast);
    }

    public final double getOpacity() {
        return getDoubleKeyThree();
    }

    public final boolean isGrayscale() {
        return getBooleanProperty(booleanKeyOne);
    }

    public final int getIndex() {
        return getIntProperty(blipIdKey);
    }

    public final void setBlipId(int blipId) {
        setIntProperty(blipIdKey, blipId);
    }

    public final int getBlipId() {
        return getIntProperty(intKeyOne);
    }

    public final int getPictureIndex() {
        return getIntProperty(intKeyOne);
    }

    public final int getImageId() {
        return getIntProperty(intKeyOne);
    }

    public final int getImageIndex() {
        return getIntProperty(intKeyOne);
    }

    /** True when the blip names a picture of the store. */
    public final boolean hasImage() {
        return isDefined_IntProperty(intKeyOne) && getIntProperty(intKeyOne) > 0;
    }

    public final boolean isRotateWithShape() {
        return getBooleanProperty(booleanKeyTwo);
    }

    /** The picture index; the same as getBlipId. */
    public final int getBlip() {
        return getIntProperty(intKeyOne);
    }
}
