/*
 * Reads one gradient stop: its pos attribute at start and its first color child. Outside picture
 * mode, the parsed color choice is set on a DrawingMLCTGradientStop. In picture mode, the color is
 * converted to a DrawingMLMSOColor and, together with the position, handed out through
 * getColorElement, which GradientStopListHandler calls when the stop ends.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

import org.xml.sax.Attributes;

public final class GradientStopHandler extends TagHandler
{
    /**
     * Filled only in picture mode when the color child ends; it is null before that and in other
     * modes.
     */
    private DrawingMLMSOColor color = null;
    private boolean colorChoiceHandled = false;

    public GradientStopHandler(DrawingMLImportContext context)
    {
        super(context);
    }

    public final GradientColorElement getColorElement()
    {
        // Pairs the current color with the stop position, read back from the model object as a
        // double; it is called after the element has ended, so the color is in place by then.
        GradientColorElement element = new GradientColorElement(this.color, ((DrawingMLCTGradientStop)this.object)
            .getPos().value.getDouble());
        return element;
    }

    @Override
    public final TagHandler getNewHandler(String tag)
    {
        // Only the first color tag is claimed; later ones and unrecognised tags get null.
        if (!this.colorChoiceHandled)
        {
            ColorChoiceTagHandler handler = new ColorChoiceTagHandler(getContext());
            TagHandler result = handler.getHandler(tag);
            if (result != null)
            {
                handler.setParent(this);
                // Started under "_EG_ColorChoice", which is the tag notifyElementEnd matches on.
                handler.start("_EG_ColorChoice", null);
                this.colorChoiceHandled = true;
                return result;
            }
        }
        return null;
    }

    @Override
    public final void notifyElementEnd(String tag, TagHandler handler)
    {
        if (getContext().type == Type.PICTURE)
        {
            if (tag.equals("_EG_ColorChoice"))
            {
                ColorChoiceTagHandler handler1 = (ColorChoiceTagHandler)handler;
                this.color = handler1.pictureColor.toMSOColor();
            }
        }
        else if (tag.equals("_EG_ColorChoice"))
        {
            DrawingMLCTGradientStop stop = 
                (DrawingMLCTGradientStop)this.object;
            stop.setEGColorChoice((DrawingMLEGColorChoice)
                handler.getObject());
        }
    }

    @Override
    public final void start(String tag, Attributes attrs)
    {
        super.start(tag, attrs);
        this.object = new DrawingMLCTGradientStop();

        String posStr = attrs.getValue("pos");
        if (posStr != null)
        {
            DrawingMLCTGradientStop stop = 
                (DrawingMLCTGradientStop)this.object;
            // pos is parsed in every mode, because getColorElement reads it from this model
            // object.
            stop.setPos(DrawingMLSTPositiveFixedPercentage.parse(posStr));
        }
    }
}
