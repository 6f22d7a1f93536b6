package com.tf.drawing.openxml.drawingml.im.taghandlers.base;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Element handler. Remembers the name it was started with and reports that name to its parent on end.
 */
public abstract class ElementHandler extends TagHandler {

    protected String elementName;

    public ElementHandler(DrawingMLImportContext context) {
        super(context);
        elementName = null;
    }

    @Override
    public void end(String elementName) {
        // Ends any open child first, so it reports to this handler before this handler reports
        // upward.
        if (child != null) {
            child.end(null);
        }

        // Reports the name saved in start, not the argument passed to end, which may be null.
        parent.notifyElementEnd(this.elementName, this);
        setParent(null);
    }

    @Override
    public void start(String localName, Attributes attribute) {
        super.start(localName, attribute);
        elementName = localName;
    }
}
