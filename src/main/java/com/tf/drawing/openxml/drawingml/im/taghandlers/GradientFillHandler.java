/*
 * Reads a gradient fill: the flip and rotWithShape attributes, a gradient stop list, at most one
 * shade child chosen by a shade group handler, and a tile rectangle. Outside picture mode every
 * finished child is stored on a DrawingMLCTGradientFillProperties. In picture mode the same
 * attributes seed a FillFormatContext in start, and notifyElementEnd fills it with stop colors
 * from gsLst, merged shade settings and tileRect bounds. Each child kind is accepted at most once.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStopList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGShadeProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.util.DrawingMLFillUtil;

import java.util.List;

import org.xml.sax.Attributes;

public final class GradientFillHandler extends TagHandler
{
    /**
     * Public and filled only in picture mode, where start creates it; in other modes it stays
     * null.
     */
    public FillFormatContext fillContext = null;
    private boolean gsLstHandled = false;
    private boolean shadePropertiesHandled = false;
    private boolean tileRectHandled = false;

    public GradientFillHandler(DrawingMLImportContext context)
    {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String tag)
    {
        TagHandler result = null;
        // gsLst is checked first. Any other tag is offered to the shade group handler while no
        // shade child has been taken, and the tileRect check below runs only when that handler
        // returns null.
        if (tag.equals("gsLst"))
        {
            if (!this.gsLstHandled)
            {
                result = new GradientStopListHandler(getContext());
                ((GradientStopListHandler)result).setParent(this);
                this.gsLstHandled = true;
            }
        }
        else if (!this.shadePropertiesHandled)
        {
            GradientShadeTagHandler handler = new GradientShadeTagHandler(getContext());
            result = handler.getHandler(tag);
            if (result != null)
            {
                handler.setParent(this);
                // Started under "_EG_ShadeProperties" with no attributes; notifyElementEnd matches
                // that tag, not the real child tag.
                handler.start("_EG_ShadeProperties", null);
                this.shadePropertiesHandled = true;
                // Returns at once, so the tileRect check is skipped when the shade handler claims
                // the tag.
                return result;
            }
        }

        // Also reached after a gsLst match; the tag cannot equal tileRect then, so the gsLst
        // handler is returned unchanged.
        if (tag.equals("tileRect"))
        {
            if (!this.tileRectHandled)
            {
                result = new RelativeRectHandler(getContext());
                ((RelativeRectHandler)result).setParent(this);
                this.tileRectHandled = true;
            }

        }
        return result;
    }

    @Override
    public final void notifyElementEnd(String tag, TagHandler handler)
    {
        if (getContext().type == Type.PICTURE)
        {
            if (tag.equals("gsLst"))
            {
                GradientStopListHandler stopList = (GradientStopListHandler)handler;
                List stops = stopList.stops;
                // With two or more stops, the whole list becomes gradClrs and its two ends give
                // the colors. For example, with three stops, stop 0 sets fillColor and stop 2 sets
                // secondColor.
                if (stops.size() > 1)
                {
                    this.fillContext.gradClrs = stops;
                    GradientColorElement element = (GradientColorElement)
                        stops.get(0);
                    DrawingMLMSOColor c = (DrawingMLMSOColor)element.color;
                    this.fillContext.fillColor = c;

                    int last = stops.size() - 1;
                    element = (GradientColorElement)stops.get(last);
                    c = (DrawingMLMSOColor)element.color;
                    this.fillContext.secondColor = c;
                }
                else
                {
                    // A single stop: keep its color as the fill color.
                    this.fillContext.fillType = 0;
                    
                    // With fewer than two stops, gradClrs is not set, and fillType has just been
                    // changed from the 10 set in start to 0.
                    GradientColorElement element = (GradientColorElement)
                            stops.get(0);
                    DrawingMLMSOColor c = (DrawingMLMSOColor)element.color;
                    this.fillContext.fillColor = c;
                }
            }
            else if (tag.equals("_EG_ShadeProperties"))
            {
                GradientShadeTagHandler shadeHandler = (GradientShadeTagHandler)handler;
                // merge combines the shade handler's own FillFormatContext into this one instead
                // of replacing it.
                this.fillContext.merge(shadeHandler.fillFormatContext);
            }
            else if (tag.equals("tileRect"))
            {
                DrawingMLCTRelativeRect relRect = (DrawingMLCTRelativeRect)handler.getObject();
                // The relative rectangle is converted with DrawingMLFillUtil.rectToBounds before
                // it is stored.
                this.fillContext.tileRect = DrawingMLFillUtil.rectToBounds(relRect);
            }
        }
        else if (tag.equals("gsLst"))
        {
            // Outside picture mode, the children's model objects are stored on the fill properties
            // as they are.
            DrawingMLCTGradientFillProperties fill = 
                (DrawingMLCTGradientFillProperties)this.object;
            fill.setGsLst((DrawingMLCTGradientStopList)
                handler.getObject());
        }
        else if (tag.equals("_EG_ShadeProperties"))
        {
            DrawingMLCTGradientFillProperties fill = 
                (DrawingMLCTGradientFillProperties)this.object;
            fill.setShadeProperties(
                (DrawingMLEGShadeProperties)
                handler.getObject());
        }
        else if (tag.equals("tileRect"))
        {
            ((DrawingMLCTGradientFillProperties)this.object).setTileRect(
                (DrawingMLCTRelativeRect)
                handler.getObject());
        }
    }

    @Override
    public final void start(String tag, Attributes attrs)
    {
        super.start(tag, attrs);
        this.object = new DrawingMLCTGradientFillProperties();
        
        // none, x, y and xy map to 0 through 3, so flip="y" gives 2. Any other value leaves -1,
        // which is still passed to setFlip; without the attribute, setFlip is not called.
        int flipVal = -1;

        String flipStr = attrs.getValue("flip");
        if (flipStr != null)
        {
            if (flipStr.equals("none"))
                flipVal = 0;
            else if (flipStr.equals("x"))
                flipVal = 1;
            else if (flipStr.equals("y"))
                flipVal = 2;
            else if (flipStr.equals("xy"))
            {
                flipVal = 3;
            }
            ((DrawingMLCTGradientFillProperties)this.object).setFlip(flipVal);
        }
        String rotWithShapeStr = attrs.getValue("rotWithShape");
        if (rotWithShapeStr != null)
        {
            ((DrawingMLCTGradientFillProperties)this.object).setRotWithShape(
                Boolean.valueOf(stringToBoolean(rotWithShapeStr)));
        }

        if (getContext().type == Type.PICTURE)
        {
            this.fillContext = new FillFormatContext();
            // In picture mode, fillType is seeded with 10, and flip and rotWithShape are copied
            // from the model object just filled, so the attribute reads above must come first.
            this.fillContext.fillType = 10;
            this.fillContext.flipMode = ((DrawingMLCTGradientFillProperties)
                this.object).getFlip();
            this.fillContext.setRotWithShape(((DrawingMLCTGradientFillProperties)this.object).getRotWithShape().booleanValue());
        }
    }
}
