package com.tf.cvcalc.doc;

import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.Sheet;

/**
 * A shape factory creates drawing objects.
 *
 */
public interface ShapeFactory {

    /**
     * Called to create a drawing shape.
     *
     * @param sheet drawing sheet
     *
     * @return the new shape
     */
    public IShape createShape(Sheet sheet);

    /**
     * Informs the factory about a changed shape.
     *
     * @param key the key of the shape
     * @param enabled flag passed with the update
     */
    public void updateShape(CellKey key, boolean enabled);
}
