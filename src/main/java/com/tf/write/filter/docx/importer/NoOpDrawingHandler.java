/*
 * A DrawingML tag handler whose start, characters and end callbacks all do nothing, so any element
 * routed to it adds nothing to the model. The drawing context goes to TagHandler and the parent
 * handler is kept in a field.
 */
package com.tf.write.filter.docx.importer;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

final class NoOpDrawingHandler extends TagHandler
{
    final DefaultElementHandler parent;

    public NoOpDrawingHandler(DefaultElementHandler parent, DrawingMLImportContext drawingContext)
    {
        super(drawingContext);
        this.parent = parent;
    }

    @Override
    public final void characters(char[] ch, int start, int length)
    {
    }

    @Override
    public final void end(String name)
    {
    }

    @Override
    public final void start(String name, Attributes attributes)
    {
    }
}
