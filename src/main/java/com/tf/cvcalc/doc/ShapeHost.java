package com.tf.cvcalc.doc;

/**
 * The interface for shape formats.
 *
 */
public interface ShapeHost {

    /**
     * Returns the shape host object.
     */
    public CVHostControlShape getHostShape();

    /**
     * Sets the backing shape host object.
     * @param parent container to set
     */
    public void setHostShape(CVHostControlShape parent);

    /**
     * Returns the enabled property of the component.
     */
    public boolean isEnabled();

    /**
     * Sets whether the component is enabled.
     * @param flag flag to set
     */
    public void setEnabled(boolean flag);

    /**
     * Sets the style properties.
     * @param style style to set
     * @param type shape type of the style
     */
    public void setStyle(Object style, byte type);

    /**
     * Sets the style properties.
     * @param style style to set
     * @param index2 first byte value
     * @param interactive flag passed with the style
     * @param obj extra object to pass to the style
     * @param index3 second byte value
     */
    public void setStyleEx(Object style, byte index2,
            boolean interactive, Object obj, byte index3);

    /**
     * Updates the layout properties.
     * @param left first update flag
     * @param top second update flag
     * @param layoutType layout type
     */
    public void setLayout(boolean left, boolean top, int layoutType);
}
