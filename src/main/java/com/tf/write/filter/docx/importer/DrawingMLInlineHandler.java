/*
 * Routes SAX events for a DrawingML inline or anchor subtree to a stack of TagHandler objects that
 * share one WRITE-type DrawingMLImportContext. start picks a handler for each element, lets it
 * start and pushes it. Characters, end events and end notifications go to the top handler, and end
 * also pops it, so every start must be matched by an end.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.XmlElementHandler;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.write.filter.docx.drawingml.im.taghandler.AnchorHandler;
import com.tf.write.filter.docx.drawingml.im.taghandler.InlineHandler;
import com.tf.write.filter.docx.drawingml.model.DrawingMLImageResolver;

import java.util.Stack;

import org.xml.sax.Attributes;

public final class DrawingMLInlineHandler extends TagHandler implements XmlElementHandler {

    /**
     * Holds one TagHandler per open element, with the innermost one on top.
     */
    private Stack stack;
    private DocxImportContext context;

    public DrawingMLInlineHandler(final DocxImportContext context) {
        super(new DrawingMLImportContext(DrawingMLImportContext.Type.WRITE, new DrawingMLImageResolver(context, null)));
        this.stack = new Stack();
        this.context = context;
    }

    @Override
    public final void charactersForNsHandler(char[] chars, int start, int length) {
        ((TagHandler) this.stack.lastElement()).characters(chars, start, length);
    }

    @Override
    public final void end(String uri, String localName) {
        ((TagHandler) this.stack.lastElement()).end(localName);
        this.stack.pop();
    }

    @Override
    public final void notifyElementEnd(final String name, final TagHandler handler) {
        ((TagHandler) this.stack.lastElement()).notifyElementEnd(name, handler);
    }

    @Override
    public final void start(String uri, String localName, Attributes attributes) {
        TagHandler handler = null;
        // At the root only inline and anchor get a handler, built with both the DrawingML context
        // and the docx import context.
        if (this.stack.size() == 0) {
            if (localName.equals("inline")) {
                handler = new InlineHandler(this.getContext(), this.context);
            } else if (localName.equals("anchor")) {
                handler = new AnchorHandler(this.getContext(), this.context);
            }
        } else if (localName.equals("inline")) {
            handler = new InlineHandler(this.getContext(), this.context);
        } else {
            // Nested elements other than inline are resolved through the parent handler's
            // getHandler.
            handler = ((TagHandler) this.stack.lastElement()).getHandler(localName);
        }

        // The handler starts before it is pushed, so during its own start the top of the stack is
        // still its parent.
        handler.start(localName, attributes);
        this.stack.push(handler);
    }
}
