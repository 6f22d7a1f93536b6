/*
 * Gathers geometry guides. Each gd child gets a new GeomGuideHandler, and when it ends its result
 * is appended to a plain list in picture mode or to a DrawingMLCTGeomGuideList otherwise. start
 * must run first, because it creates whichever container the mode needs.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import java.util.ArrayList;
import java.util.Collection;

import org.xml.sax.Attributes;

/**
 * Collects any number of gd children in document order. In picture mode they go into guides as
 * GeomGuide values; otherwise into a DrawingMLCTGeomGuideList.
 */
public final class GeomGuideListHandler extends TagHandler
{
    /**
     * Created only in picture mode, where it holds the GeomGuide taken from each child's
     * guideData; null in other modes.
     */
    Collection guides = null;

    public GeomGuideListHandler(DrawingMLImportContext context)
    {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String tag)
    {
        TagHandler result = null;
        // There is no limit on the count: every gd gets a fresh handler, and other tags get null.
        if (tag.equals("gd"))
        {
            result = new GeomGuideHandler(getContext());
            ((GeomGuideHandler)result).setParent(this);
        }
        return result;
    }

    @Override
    public final void notifyElementEnd(String tag, TagHandler handler)
    {
        if (getContext().type == Type.PICTURE)
        {
            if (tag.equals("gd"))
            {
                GeomGuideHandler guide = (GeomGuideHandler)handler;
                // Adds guideData directly, so a gd with neither name nor fmla still adds an empty
                // GeomGuide.
                this.guides.add(guide.guideData);
            }
        }
        else if (tag.equals("gd"))
        {
            // Outside picture mode each finished guide model is appended in the order the children
            // end.
            DrawingMLCTGeomGuideList geomGuideList = 
                (DrawingMLCTGeomGuideList)this.object;
            geomGuideList.addGuide((DrawingMLCTGeomGuide)
                handler.getObject());
        }
    }

    @Override
    public final void start(String tag, Attributes attrs)
    {
        super.start(tag, attrs);
        if (getContext().type == Type.PICTURE)
        {
            this.guides = new ArrayList();
        }
        else
        {
            this.object = new DrawingMLCTGeomGuideList();
        }
    }
}
