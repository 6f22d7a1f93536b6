/*
 * Reads a geometry guide's name and fmla attributes when the element starts and takes no children.
 * Depending on the import mode, it fills either a GeomGuide with a parsed formula or a
 * DrawingMLCTGeomGuide with the raw strings, and GeomGuideListHandler collects whichever one was
 * filled.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLFormula;
import com.tf.drawing.openxml.drawingml.defaultImpl.GeomGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuide;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class GeomGuideHandler extends TagHandler
{
    /**
     * Set only in picture mode, where GeomGuideListHandler reads it directly; outside picture mode
     * it stays null and the result is in this.object instead.
     */
    GeomGuide guideData = null;

    public GeomGuideHandler(DrawingMLImportContext context)
    {
        super(context);
    }

    @Override
    public final void start(String tag, Attributes attrs)
    {
        super.start(tag, attrs);
        // In picture mode the name is stored as GeomGuide.name and the formula is parsed right
        // away. Otherwise both stay as raw strings on DrawingMLCTGeomGuide.
        if (getContext().type == Type.PICTURE)
        {
            this.guideData = new GeomGuide();
            String nameStr = attrs.getValue("name");
            if (nameStr != null)
            {
                this.guideData.name = nameStr;
            }

            String fmlaStr = attrs.getValue("fmla");
            if (fmlaStr != null)
            {
                // A missing fmla leaves the formula unset, while the name may still be present.
                this.guideData.formula = 
                    DrawingMLFormula.parse(fmlaStr);
            }
        }
        else
        {
            this.object = new DrawingMLCTGeomGuide();
            String nameStr = attrs.getValue("name");
            if (nameStr != null)
            {
                DrawingMLCTGeomGuide guide = (DrawingMLCTGeomGuide)this.object;
                guide.setName(nameStr);
            }
            String fmlaStr = attrs.getValue("fmla");
            if (fmlaStr != null)
            {
                DrawingMLCTGeomGuide guide = (DrawingMLCTGeomGuide)this.object;
                guide.setFmla(fmlaStr);
            }
        }
    }
}
