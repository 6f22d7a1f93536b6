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
        return (AdjustHandle[])getObjectProperty(ADJUST_HANDLES);
    }

    /**
     * return the path formulas
     * 
     * @return the formulas
     */
    public Formula[] getFormulas() {
        return (Formula[])getObjectProperty(FORMULAS);
    }

    /**
     * return the shape path.
     * 
     * @return the shape path
     */
    public ShapePath getPath() {
         return (ShapePath)getObjectProperty(PATH);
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
            put(TEXT_BOX_RECT, rightangle.getTextboxRect());
        }
        // Type 19 keeps the preset's other values but drops its adjust handles, so isAdjustable
        // reports false for it.
        if (19 == autoShapeType) {
            remove(ADJUST_HANDLES);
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
        // Clears the textbox rectangle, path, formulas, handles and connection sites: the keys that
        // initAutoValues may fill from a preset.
        remove(TEXT_BOX_RECT);
        remove(PATH);
        remove(FORMULAS);
        remove(ADJUST_HANDLES);
        remove(connectionSites);
    }
    
    /**
     * set the adjust handles
     * 
     * @param adjustHandle the adjust handles
     */
    public void setAdjustHandles(AdjustHandle[] adjustHandle) {
        setObjectProperty(ADJUST_HANDLES, adjustHandle);
    }

    /**
     * set the path formulas
     * 
     * @param formula the formulas
     */
    public void setFormulas(Formula[] formula) {
        setObjectProperty(FORMULAS, formula);
    }

    /**
     * set the shape path.
     * 
     * @param path the shape path
     */
    public void setPath(ShapePath path) {
        setObjectProperty(PATH, path);
    }

    @Override
    public void setShapeType(int shapeType) {
        // Runs when the type has never been set, or when it changes; setting the same type again
        // does nothing and fires no event.
        if (false == isDefined_IntProperty(SHAPE_TYPE)
              || getShapeType() != shapeType) {
            
            int oldValue = getShapeType();
            // Old preset values must go before the new preset is loaded, or values the new preset
            // lacks would survive from the old type.
            removeAutoValues();
            setOwnIntProperty(SHAPE_TYPE, shapeType);
            initAutoValues(shapeType);
            // The event carries the previous type. On the first set this is whatever getShapeType
            // returns while the type is still undefined.
            fireModelChange(
                new DrawingModelEvent(
                    this,
                    IShape.SHAPE_TYPE,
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
