package com.tf.drawing;

/**
 * A shape that has predefined shape type, path, adjust handles and so
 * on. This class makes it possible to set predefined drawing properties.
 */
public class AutoShape extends DefaultShape {
    /**
     * Constructs an AutoShape without a shape type.
     */
    public AutoShape() {
        // Leaves the shape type unset, so a later setShapeType call always runs the full
        // initialization.
        super();
    }

    /**
     * Runs the same path as setShapeType, so the preset values are loaded and a model change event
     * is fired while the shape is still being constructed.
     */
    public AutoShape(int autoShapeType) {
        super();
        
        setShapeType(autoShapeType);
    }
    
    /**
     * return the adjust handles
     * 
     * @return the adjust handles
     */
    public AdjustHandle[] getAdjustHandles() {
        return (AdjustHandle[])getObjectProperty(legacyKey32);
    }

    /**
     * return the path formulas
     * 
     * @return the formulas
     */
    public Formula[] getFormulas() {
        return (Formula[])getObjectProperty(legacyKey31);
    }

    /**
     * return the shape path.
     * 
     * @return the shape path
     */
    public ShapePath getPath() {
         return (ShapePath)getObjectProperty(legacyKey30);
    }

    /**
     * Fills this shape from the preset registered for the given type. An unknown type (no preset)
     * gets no path, formulas or handles from here.
     */
    protected void initAutoValues(int autoShapeType) {
        AutoShape autoShape = BorderBase.getAutoShape(autoShapeType);
        if (autoShape != null) {
            putAllFrom(autoShape);
        }

        // shape type 3 takes its connect locations and text rectangle from shape type 96
        if (3 == autoShapeType) {
            AutoShape rightangle = BorderBase.getAutoShape(96);
            setConnectLocation(rightangle.getConnectLocation());
            put(legacyKey9, rightangle.getTextboxRect());
        }
        // Type 19 keeps the preset's other values but drops its adjust handles, so isAdjustable
        // reports false for it.
        if (19 == autoShapeType) {
            remove(legacyKey32);
        }

        // Runs last, after the preset copy and the per-type adjustments above.
        ShapePresetDefaults.applyShapeDefaults(this);
    }
    
    @Override
    public boolean isAdjustable() {
        return getAdjustHandles() != null;
    }
    
    /**
     * Remove the auto-generated values. This method is used when changing the
     * shape type.
     */
    protected void removeAutoValues() {
        // Clears the textbox rectangle, path, formulas and handles: the keys that initAutoValues
        // may fill from a preset.
        remove(legacyKey9);
        remove(legacyKey30);
        remove(legacyKey31);
        remove(legacyKey32);
    }
    
    /**
     * set the adjust handles
     * 
     * @param adjustHandle the adjust handles
     */
    public void setAdjustHandles(AdjustHandle[] adjustHandle) {
        setObjectProperty(legacyKey32, adjustHandle);
    }

    /**
     * set the path formulas
     * 
     * @param formula the formulas
     */
    public void setFormulas(Formula[] formula) {
        setObjectProperty(legacyKey31, formula);
    }

    /**
     * set the shape path.
     * 
     * @param path the shape path
     */
    public void setPath(ShapePath path) {
        setObjectProperty(legacyKey30, path);
    }

    @Override
    public void setShapeType(int shapeType) {
        // Runs when the type has never been set, or when it changes; setting the same type again
        // does nothing and fires no event.
        if (false == isDefined_IntProperty(secondaryKey8)
              || getShapeType() != shapeType) {
            
            int oldValue = getShapeType();
            // Old preset values must go before the new preset is loaded, or values the new preset
            // lacks would survive from the old type.
            removeAutoValues();
            setOwnIntProperty(secondaryKey8, shapeType);
            initAutoValues(shapeType);
            // The event carries the previous type. On the first set this is whatever getShapeType
            // returns while the type is still undefined.
            fireModelChange(
                new DrawingModelEvent(
                    this,
                    IShape.secondaryKey8,
                    Integer.valueOf(oldValue)));
        }
    }

    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();

        buff.append("<"); //$NON-NLS-1$
        buff.append(AutoShape.class.getSimpleName());
        buff.append(" id="); //$NON-NLS-1$
        buff.append(getShapeID());
        buff.append(" type="); //$NON-NLS-1$
        buff.append(getShapeType());
        buff.append(" container: ");
        buff.append(getContainer());
        buff.append(">");

        return buff.toString();
    }


}
