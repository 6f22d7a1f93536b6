package com.tf.show.filter.drawingml.im;

import com.tf.drawing.IShape;

import java.util.ArrayList;

/**
 * The state of a DrawingML part being read: the reader's document, and the shapes, their
 * properties and the element names open at the point the handlers are called.
 */
public class ParserContext {
    public ImportDocument document;

    private final ArrayList<IShape> shapes = new ArrayList<IShape>();
    private final ArrayList<ShapeProperties> props = new ArrayList<ShapeProperties>();
    private final ArrayList<String> elements = new ArrayList<String>();

    public ParserContext(ImportDocument document) {
        this.document = document;
    }

    public final void pushShape(IShape shape, ShapeProperties properties) {
        shapes.add(shape);
        props.add(properties);
    }

    public final void popShape() {
        shapes.remove(shapes.size() - 1);
        props.remove(props.size() - 1);
    }

    public final void pushElement(String name) {
        elements.add(name);
    }

    public final void popElement() {
        elements.remove(elements.size() - 1);
    }

    /** The shape being read, or null. */
    public final IShape currentShape() {
        return shapes.isEmpty() ? null : shapes.get(shapes.size() - 1);
    }

    /** The properties of the shape being read, or null. */
    public final ShapeProperties currentProps() {
        return props.isEmpty() ? null : props.get(props.size() - 1);
    }

    /** The element that holds the one being handled, or null. */
    public final String currentElement() {
        return elements.isEmpty() ? null : elements.get(elements.size() - 1);
    }
}
