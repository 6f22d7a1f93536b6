package com.tf.drawing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

/**
 * A ShapeList that also behaves like a shape. Its property getters return the value of the first shape
 * when the property is defined alike on the shapes in the range.
 * @see ShapeList
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ShapeRange extends DefaultShape implements ShapeList {
    private ArrayList shapes = new ArrayList();
    private transient Vector listeners = new Vector();

    /**
     * Creates an empty shape range.
     */
    public ShapeRange() {
    }

    /**
     * Copy all shapes of the argument into this new range.
     * @param versatileList the list to be copied to this
     */
    public ShapeRange(final ShapeList versatileList) {
        // Shapes are shared, not copied. Each add notifies listeners, though none are registered
        // yet.
        for(int i = 0, size = versatileList.size(); i < size; i++) {
            add(versatileList.takeAt(i));
        }
    }

    /**
     * Fire a ShapeListChangeEvent
     * @param	event		a ShapeListChangeEvent
     */
    private void fireChange(final ShapeListChangeEvent event) {
        for(Iterator i = listeners.iterator(); i.hasNext();) {
            ShapeListener l = (ShapeListener)i.next();
            l.onShapeListChanged(event);
        }
    }

    /**
     * The size of list
     * @return		The size of this ShapeList
     */
    public final int size() {
        return shapes.size();
    }

    /**
     * Removes the shape at the given index and notifies the listeners.
     * @param	index		an index.
     * @return				the removed IShape
     */
    public final IShape getShape(final int index) {
        // Despite its name this removes the shape, shifting later ones down, and reports it with
        // count 1. An index outside the list throws.
        IShape shape = (IShape)shapes.remove(index);

        if(shape != null) {
            fireChange(new ShapeListChangeEvent(this, shape, index, 1));
        }
        return shape;
    }

    /**
     * Returns a shape that has a given shape ID.
     * @param   shapeId   the shape ID.
     * @return  a shape
     */
    public final IShape getShapeByID(final long shapeId) {
        IShape shape;
        for(int i = 0, size = shapes.size(); i < size; i++) {
            // Top-level shapes are checked in order, and each container is searched before moving
            // on. The first match wins; null if none.
            shape = takeAt(i);
            if(shape.getShapeID() == shapeId) {
                return shape;
            }
            if(shape instanceof ShapeContainer) {
                shape = ((ShapeContainer)shape).findShapeById(shapeId);
                if(shape != null) {
                    return shape;
                }
            }
        }
        return null;
    }

    /**
     * produce new ShapeRange
     * @param from start index
     * @param count size of subrange
     * @return new ShapeRange contains shapes
     */
    public final ShapeRange subRange(final int from, final int count) {
        ShapeRange newRange = new ShapeRange();

        // The new range holds the same shape objects, not copies.
        for(int i = 0; i < count; i++)
            newRange.add(takeAt(from + i));
        return newRange;
    }

    /**
     * Inserts a shape at a given index and notifies the listeners.
     * @param		index		an index.
     * @param		shape		an IShape
     */
    public final void set(final int index, final IShape shape) {
        // Inserts rather than replaces, so later shapes shift up. Index may equal size to append.
        // The event carries count 0.
        shapes.add(index, shape);
        fireChange(new ShapeListChangeEvent(this, shape, index, 0));
    }

    /**
     * Adds shape.

     * @param		shape		an IShape
     */
    public final void add(final IShape shape) {
        set(shapes.size(), shape);
    }

    /**
     * Adds a listener to this ShapeList.
     * @param		versatileList		a ShapeListener
     */
    public final void addAll(final ShapeListener versatileList) {
        // The listener list allows duplicates, so a listener added twice is notified twice.
        listeners.add(versatileList);
    }

    /**
     * Sorts the shapes.
     * @param		comparator		a Comparator
     */
    public final void sort(final Comparator comparator) {
        // Sorting fires no change event.
        Collections.sort(shapes, comparator);
    }

    /**
     * retrun the shape that was at the given index and remove the shape from the list.
     * @param		index		an index.
     */
    public final IShape removeAt(final int index) {
        return (IShape)shapes.remove(index);
    }

    /** returns a new range of the shapes whose primaryKey3 property is set */
    public final ShapeRange getRange() {
        ShapeRange vl = new ShapeRange();

        for(int i = 0, size = shapes.size(); i < size; i++) {
            IShape shape = takeAt(i);
            if(shape.getBooleanProperty(IShape.primaryKey3)) {
                vl.add(shape);
            }
        }
        return vl;
    }

    /** replaces the shape at the given index without notifying the listeners */
    public final void insert(final int index, final IShape shape) {
        // Replaces in place, unlike set, which inserts.
        shapes.set(index, shape);
    }

    /** removes the shape and notifies the listeners, as remove2 */
    public final boolean remove(final IShape shape) {
        return remove2(shape);
    }

    /** removes the shape and notifies the listeners */
    public final boolean remove2(final IShape shape) {
        int index = indexOf(shape);
        // Found by equals; only the first match is removed. Returns false for null or absent
        // shapes.
        return (index != -1) && getShape(index) != null ;
    }

    /** returns the shape at the pointed index*/
    public final IShape takeAt(final int index) {
        return (IShape)shapes.get(index);
    }

    public final ShapeList duplicate() {
        // Shallow: copy() returns these same shape objects in a new range.
        return subRange(0, shapes.size());
    }

    /** appends the shape without notifying the listeners */
    public final void discard(IShape shape) {
        shapes.add(shapes.size(), shape);
    }

    public IShape copy() {
        return (IShape)duplicate();
    }

    /** remove all IShapes in this ShapeRange */
    public final void clear() {
        shapes.clear();
    }

    /** removes the shape without notifying the listeners */
    public final boolean contains(IShape shape) {
        int index = indexOf(shape);
        // Despite its name this silently removes the first match. contains2 is the read-only
        // check.
        return (index != -1) && removeAt(index) != null;
    }

    public final int indexOf(IShape shape) {
        return (shape == null) ? -1 : shapes.indexOf(shape);
    }


    public final Iterator iterator() {
        return shapes.iterator();
    }

    public boolean equals(Object other) {
        boolean result = false;

        if(other instanceof ShapeRange) {
            ShapeRange range = (ShapeRange)other;
            // Equal only to another ShapeRange holding equal shapes in the same order.
            result = shapes.equals(range.shapes);
        }
        return result;
    }

    public final boolean contains2(IShape shape) {
        return indexOf(shape) != -1;
    }


    /* ----------------------- DefaultShape override ------------------------------- */

    public Object get(IShape.Key key) {
        if(shapes.size() == 0) {
            return null;
        }

        // The first value is returned only when every shape's value equals it. For example,
        // "a","a" gives "a", but "a",null or null,"a" gives null. An empty range gives null.
        Object result = takeAt(0).get(key);
        for(int i = 1; i < shapes.size(); i++) {
            Object v = takeAt(i).get(key);
            if(result == null && v != null) {
                return null;
            } else if(result != null && !result.equals(v)) {
                return null;
            }
        }
        return result;
    }

    public boolean getBooleanProperty(IShape.Key key) {
        if(shapes.size() == 0) {
            return false;
        }

        // Only definedness is compared against shape 0, not values. If all shapes define the key,
        // shape 0's value is returned even when others differ. Empty or mixed ranges give false.
        boolean result = takeAt(0).getBooleanProperty(key);
        for(int i = 1; i < shapes.size(); i++) {
            if(!takeAt(0).isDefined(key) && takeAt(i).isDefined(key)) {
                return false;
            } else if(takeAt(0).isDefined(key) && !takeAt(i).isDefined(key)) {
                return false;
            }
        }
        return result;
    }

    public double getDoubleProperty(IShape.Key key) {
        if(shapes.size() == 0) {
            return -1;
        }

        // Same rule as getBooleanProperty, with -1 for an empty or mixed range. A genuine -1
        // cannot be told apart.
        double result = takeAt(0).getDoubleProperty(key);
        for(int i = 1; i < shapes.size(); i++) {
            if(!takeAt(0).isDefined(key) && takeAt(i).isDefined(key)) {
                return -1;
            } else if(takeAt(0).isDefined(key) && !takeAt(i).isDefined(key)) {
                return -1;
            }
        }
        return result;
    }

    public int getIntProperty(IShape.Key key) {
        if(shapes.size() == 0) {
            return -1;
        }

        // Same rule as getBooleanProperty; -1 marks an empty or mixed range.
        int result = takeAt(0).getIntProperty(key);
        for(int i = 1; i < shapes.size(); i++) {
            if(!takeAt(0).isDefined(key) && takeAt(i).isDefined(key)) {
                return -1;
            } else if(takeAt(0).isDefined(key) && !takeAt(i).isDefined(key)) {
                return -1;
            }
        }
        return result;
    }

    public long getLongProperty(IShape.Key key) {
        if(shapes.size() == 0) {
            return -1;
        }

        // Same rule as getBooleanProperty; -1 marks an empty or mixed range.
        long result = takeAt(0).getLongProperty(key);
        for(int i = 1; i < shapes.size(); i++) {
            if(!takeAt(0).isDefined(key) && takeAt(i).isDefined(key)) {
                return -1;
            } else if(takeAt(0).isDefined(key) && !takeAt(i).isDefined(key)) {
                return -1;
            }
        }
        return result;
    }

    public Object getObjectProperty(IShape.Key key) {
        if(shapes.size() == 0) {
            return null;
        }

        // Same rule as getBooleanProperty; null marks an empty or mixed range.
        Object result = takeAt(0).getObjectProperty(key);
        for(int i = 1; i < shapes.size(); i++) {
            if(!takeAt(0).isDefined(key) && takeAt(i).isDefined(key)) {
                return null;
            } else if(takeAt(0).isDefined(key) && !takeAt(i).isDefined(key)) {
                return null;
            }
        }
        return result;
    }

    public void put(IShape.Key key, Object value) {
        // Setters and removers apply to every shape in turn and fire no change events. On an empty
        // range they do nothing.
        for(IShape shape : (ArrayList<IShape>)shapes) {
            shape.put(key, value);
        }
    }

    public void putAllFrom(Format p) {
        for(IShape shape : (ArrayList<IShape>)shapes) {
            shape.putAllFrom(p);
        }
    }

    public void remove(IShape.Key key) {
        for(IShape shape : (ArrayList<IShape>)shapes) {
            shape.remove(key);
        }
    }

    public void removeBooleanProperty(IShape.Key key) {
        for(IShape shape : (ArrayList<IShape>)shapes) {
            shape.removeBooleanProperty(key);
        }
    }

    public void removeDoubleProperty(IShape.Key key) {
        for(IShape shape : (ArrayList<IShape>)shapes) {
            shape.removeDoubleProperty(key);
        }
    }

    public void removeIntProperty(IShape.Key key) {
        for(IShape shape : (ArrayList<IShape>)shapes) {
            shape.removeIntProperty(key);
        }
    }

    public void removeLongProperty(IShape.Key key) {
        for(IShape shape : (ArrayList<IShape>)shapes) {
            shape.removeLongProperty(key);
        }
    }

    public void removeObjectProperty(IShape.Key key) {
        for(IShape shape : (ArrayList<IShape>)shapes) {
            shape.removeObjectProperty(key);
        }
    }


    public void setBooleanProperty(IShape.Key key, boolean value) {
        for(IShape shape : (ArrayList<IShape>)shapes) {
            shape.setBooleanProperty(key, value);
        }
    }

    public void setDoubleProperty(IShape.Key key, double value) {
        for(IShape shape : (ArrayList<IShape>)shapes) {
            shape.setDoubleProperty(key, value);
        }
    }

    public void setIntProperty(IShape.Key key, int value) {
        for(IShape shape : (ArrayList<IShape>)shapes) {
            shape.setIntProperty(key, value);
        }
    }

    public void setLongProperty(IShape.Key key, long value) {
        for(IShape shape : (ArrayList<IShape>)shapes) {
            shape.setLongProperty(key, value);
        }
    }

    public void setObjectProperty(IShape.Key key, Object value) {
        for(IShape shape : (ArrayList<IShape>)shapes) {
            shape.setObjectProperty(key, value);
        }
    }

    @Override
    public String toString() {
        return shapes.toString();
    }
}
