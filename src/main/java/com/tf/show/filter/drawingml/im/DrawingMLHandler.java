package com.tf.show.filter.drawingml.im;

import com.tf.drawing.IShape;

import org.xml.sax.Attributes;

/**
 * Handles one DrawingML element of a presentation part for the reader: told of the element's
 * start and end, it writes what it reads into the properties of the shape being read.
 */
abstract class DrawingMLHandler {
    protected final ParserContext context;
    /** The names of the child elements the handler takes. */
    protected final String[] children;

    DrawingMLHandler(ParserContext context, String[] children) {
        this.context = context;
        this.children = children;
    }

    public void startElement(String tag, Attributes attributes) {
    }

    public void endElement(String tag) {
    }

    protected final ShapeProperties currentProps() {
        return context.currentProps();
    }

    protected final IShape currentShape() {
        return context.currentShape();
    }

    protected final String currentElement() {
        return context.currentElement();
    }

    /** An xsd:boolean: "1" or "true". */
    protected static boolean toBoolean(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
