/*
 * Declares an ordered list of shapes with index access, insertion, removal and sub-range views;
 * getCount and addShape are default aliases.
 */
package com.tf.drawing;

/**
 * Simple list of shapes.
 */
public interface ShapeList {

    int size();

    /** The same as size. */
    default int getCount() {
        return size();
    }

    /** The same as add. */
    default void addShape(IShape shape) {
        // Delegates to add, so implementations supply only add and both names behave the same.
        add(shape);
    }

    IShape getShape(int index);

    ShapeRange subRange(int start, int end);

    IShape takeAt(int index);

    void set(int index, IShape addingShape);

    void add(IShape addingShape);

    void addAll(ShapeListener listener);

    IShape removeAt(int position);

    ShapeRange getRange();

    void insert(int index, IShape addingShape);

    void discard(IShape shape);

    int indexOf(IShape shape);

    boolean remove(IShape shape);

    boolean contains(IShape shape);
}
