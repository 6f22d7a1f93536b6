/*
 * Reads a glow effect: its rad attribute at start and its first color child. The
 * DrawingMLCTGlowEffect is built in every mode. In picture mode a GlowFormatContext is also
 * filled, taking the radius from the parsed rad and, when the color child ends, its color and an
 * alpha scaled into the range 0 to 1. getNewHandler routes at most one color tag through a
 * color-choice group handler started under "_EG_ColorChoice".
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.GlowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGlowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

import org.xml.sax.Attributes;

public final class GlowEffectHandler extends TagHandler
{
    /**
     * Created only in picture mode; notifyElementEnd writes into it, so start must have created it
     * before any child ends.
     */
    GlowFormatContext glowContext;
    private boolean colorChoiceHandled = false;

    public GlowEffectHandler(DrawingMLImportContext context)
    {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String tag)
    {
        // After one color child has been taken, further color tags and unrecognised tags get null.
        if (!this.colorChoiceHandled)
        {
            ColorChoiceTagHandler handler = new ColorChoiceTagHandler(getContext());
            TagHandler result = handler.getHandler(tag);
            if (result != null)
            {
                handler.setParent(this);
                // notifyElementEnd matches this synthetic tag, not the real color element name.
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
                ColorChoiceTagHandler colorHandler = (ColorChoiceTagHandler)handler;
                this.glowContext.glowColor = colorHandler.pictureColor.getColor();
                // Divides by 255.0 to get a fraction: an alpha of 255 gives 1.0, and 128 gives
                // about 0.502.
                this.glowContext.alpha = 
                    (colorHandler.pictureColor.getAlpha() / 255.0D);
            }
        }
        else if (tag.equals("_EG_ColorChoice"))
        {
            DrawingMLCTGlowEffect glowEffect = 
                (DrawingMLCTGlowEffect)this.object;
            glowEffect.setEGColorChoice((DrawingMLEGColorChoice)
                handler.getObject());
        }
    }

    @Override
    public final void start(String tag, Attributes attrs)
    {
        super.start(tag, attrs);
        this.object = new DrawingMLCTGlowEffect();
        
        String radStr = attrs.getValue("rad");
        if (radStr != null)
        {
            DrawingMLCTGlowEffect glowEffect = 
                (DrawingMLCTGlowEffect)this.object;
            // rad is parsed in every mode, because the picture branch below reads it back from
            // this model object.
            glowEffect.setRad(DrawingMLSTPositiveCoordinate.parse(radStr));
        }

        // This block must come after rad is parsed, because it copies the radius from the model
        // object; without a rad attribute the radius is not set here.
        if (getContext().type == Type.PICTURE)
        {
            this.glowContext = new GlowFormatContext();
            DrawingMLCTGlowEffect glowEffect = 
                (DrawingMLCTGlowEffect)this.object;
            if (glowEffect.getRad() != null)
            {
                this.glowContext.radius = glowEffect.getRad().value;
            }
        }
    }
}
