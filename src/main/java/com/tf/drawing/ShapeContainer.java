package com.tf.drawing;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Shapes are looked up by id as a long, matching getId; findShapesInRect returns one Bounds rather
 * than a list.
 */
public interface ShapeContainer {

    IShape findShape(int column, boolean includeHiddenCol, boolean includeHiddenRow);

    IShape findShapeById(long id);

    Bounds findShapesInRect(Rectangle injRect);

    /**
     * Add a shape in this container.
     * 
     * @param injSh Shape to add
     */
    void addShape(IShape injSh);

    Color colorAt(int index);

    DrawingModel getPage();

    IShape getParentShape();

    /** The same as getParentShape. */
    default IShape getContainerShape() {
        return getParentShape();
    }

    ShapeList getShapes();

    /** The same as getShapes. */
    default ShapeList getShapeList() {
        return getShapes();
    }

    /** The same as getPage. */
    default DrawingModel getDrawingGroup() {
        return getPage();
    }

    SolverContainer getSolverContainer();

    long getId();

    int getType();
}
