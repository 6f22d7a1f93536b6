/*
 * Dispatches SAX events inside a VML shape to handlers looked up by element local name; the
 * constructor registers handlers for wrap and anchorlock. Start and end events reach a handler
 * only when one is registered under that name, and all other events are dropped. The stack passed
 * in is shared with those handlers, which read the parent element name from it, and shapeContext
 * supplies the shape they change.
 */
package com.tf.write.filter.docx.importer;

import java.util.HashMap;
import java.util.Stack;

import com.tf.common.openxml.XmlElementHandler;
import com.tf.common.openxml.ElementPathHandler;
import com.tf.drawing.openxml.vml.shape.VmlShapeReader;

import org.xml.sax.Attributes;

public final class ShapeTagStack implements XmlElementHandler {

    /**
     * The caller supplies this element stack, and this class never pushes or pops it.
     */
    Stack stack;
    VmlShapeHandler shapeContext;
    /**
     * Maps a local name to its ElementPathHandler. Only the constructor adds entries.
     */
    private HashMap handlers;

    public ShapeTagStack(final VmlShapeHandler shapeContext, final Stack stack) {
        super();
        this.stack = stack;
        this.shapeContext = shapeContext;
        this.handlers = new HashMap();
        this.handlers.put("wrap", new WrapHandler(this, (byte) 0));
        this.handlers.put("anchorlock", new AnchorLockHandler(this, (byte) 0));
    }

    @Override
    public final void charactersForNsHandler(char[] chars, int start, int length) {
        // Character data goes to the handler stored under seltatec:t, with the text as the name
        // and null attributes.
        ElementPathHandler handler = (ElementPathHandler) this.handlers.get("seltatec:t");
        if (handler != null) {
            handler.onStart(new String(chars, start, length), null);
        }

    }

    @Override
    public final void end(String uri, String localName) {
        // Unregistered names are ignored, so end events for elements without a handler cost only a
        // map lookup.
        ElementPathHandler handler = (ElementPathHandler) this.handlers.get(localName);
        if (handler != null) {
            handler.onEnd(localName);
        }

    }

    @Override
    public final void start(String uri, String localName, Attributes attributes) {
        ElementPathHandler handler = (ElementPathHandler) this.handlers.get(localName);
        if (handler != null) {
            handler.onStart(localName, attributes);
        }

    }
}
