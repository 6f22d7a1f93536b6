/*
 * Reads graphic data: its uri attribute and its children. A pic child is parsed by a
 * PictureHandler, and every other child by the handler supplied to the constructor. Every finished
 * child's object is added to a DrawingMLCTGraphicalObjectData. In picture mode, a pic child's
 * picture context is also passed into this handler's PictureContext, and each end is then
 * forwarded to the base class.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGraphicalObjectData;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class GraphicalObjectDataHandler extends TagHandler
{
    com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureContext pictureContext = null;
    /**
     * May be null; then only pic children get handlers, and other tags get null.
     */
    private TagHandler parentHandler = null;

    public GraphicalObjectDataHandler(DrawingMLImportContext context, TagHandler parentHandler)
    {
        super(context);
        this.parentHandler = parentHandler;
    }

    @Override
    public final TagHandler getNewHandler(String tag)
    {
        TagHandler result = null;
        // Other tags are forwarded to parentHandler, which is first made a child of this handler.
        // Its returned handler is used as the result for them.
        if (tag.equals("pic"))
        {
            result = new PictureHandler(getContext());
            ((PictureHandler)result).setParent(this);
        }
        else if (this.parentHandler != null)
        {
            this.parentHandler.setParent(this);
            // The same parentHandler instance answers every delegated tag.
            result = this.parentHandler.getNewHandler(tag);
        }
        return result;
    }

    @Override
    public final void notifyElementEnd(String tag, TagHandler handler)
    {
        if (getContext().type == Type.PICTURE)
        {
            if (tag.equals("pic"))
            {
                PictureHandler pictureHandler = (PictureHandler)handler;
                // pictureContext is created by start in picture mode, so start must already have
                // run.
                this.pictureContext.setPicture(pictureHandler.getPictureContext());
            }
        }
        // Runs in every mode and for every tag, including pic, so the picture's model object is
        // stored as well.
        DrawingMLCTGraphicalObjectData graphicalObjectData = 
            (DrawingMLCTGraphicalObjectData)this.object;
        graphicalObjectData.addObject(
            (DrawingMLObject)handler.getObject());

        // Called last, after the child's object has been added.
        super.notifyElementEnd(tag, handler);
    }

    @Override
    public final void start(String tag, Attributes attrs)
    {
        super.start(tag, attrs);
        this.object = new DrawingMLCTGraphicalObjectData();
        
        String uri = attrs.getValue("uri");
        if (uri != null)
        {
            DrawingMLCTGraphicalObjectData graphicalObjectData = 
                (DrawingMLCTGraphicalObjectData)this.object;
            graphicalObjectData.uri = uri;
        }
        if (getContext().type == Type.PICTURE)
        {
            this.pictureContext = new com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureContext();
        }
    }
}
