/*
 * Collects gradient stops in the order they end. Each gs child gets a new GradientStopHandler.
 * When it ends, picture mode appends the stop's GradientColorElement to stops, and other modes add
 * the stop model to a DrawingMLCTGradientStopList. GradientFillHandler reads stops once the list
 * element ends.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStopList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class GradientStopListHandler extends TagHandler
{
    /**
     * Package-visible and created only in picture mode; holds one GradientColorElement per gs
     * child.
     */
    ArrayList stops = null;

    public GradientStopListHandler(DrawingMLImportContext context)
    {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String tag)
    {
        TagHandler result = null;
        // Any number of gs children are accepted; other tags get null.
        if (tag.equals("gs"))
        {
            result = new GradientStopHandler(getContext());
            ((GradientStopHandler)result).setParent(this);
        }
        return result;
    }

    @Override
    public final void notifyElementEnd(String tag, TagHandler handler)
    {
        if (getContext().type == Type.PICTURE)
        {
            if (tag.equals("gs"))
            {
                GradientStopHandler stopHandler = (GradientStopHandler)handler;
                GradientColorElement element = stopHandler.getColorElement();
                this.stops.add(element);
            }
        }
        else if (tag.equals("gs"))
        {
            DrawingMLCTGradientStopList stopList = 
                (DrawingMLCTGradientStopList)this.object;
            stopList.addStop((DrawingMLCTGradientStop)
                handler.getObject());
        }
    }

    @Override
    public final void start(String tag, Attributes attrs)
    {
        super.start(tag, attrs);
        // The list model is created in every mode, though only the other modes fill it.
        this.object = new DrawingMLCTGradientStopList();
        if (getContext().type == Type.PICTURE)
        {
            this.stops = new ArrayList();
        }
    }
}
