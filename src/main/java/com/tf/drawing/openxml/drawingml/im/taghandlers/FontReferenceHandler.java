/*
 * Builds a font reference from an element's idx attribute and its first color child. start creates
 * the DrawingMLCTFontReference and, in picture mode, an empty picture color context. getNewHandler
 * passes at most one color child to a color-choice group handler. notifyElementEnd then either
 * replaces pictureContext with that child's picture color (picture mode) or stores the parsed
 * color choice on the font reference (other modes).
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontReference;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFontCollectionIndex;

import org.xml.sax.Attributes;

public final class FontReferenceHandler extends TagHandler
{
    /**
     * In picture mode this starts as the empty context created in start and is replaced by the
     * color handler's pictureColor when a color child ends; outside picture mode it stays null.
     */
    com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext pictureContext = null;
    private boolean colorChoiceHandled = false;

    public FontReferenceHandler(DrawingMLImportContext context)
    {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String tag)
    {
        // Only the first tag the color group recognises is accepted; later color tags, and any tag
        // the group does not recognise, get null.
        if (!this.colorChoiceHandled)
        {
            ColorChoiceTagHandler handler = new ColorChoiceTagHandler(getContext());
            TagHandler result = handler.getHandler(tag);
            if (result != null)
            {
                handler.setParent(this);
                // The group handler is started under the synthetic "_EG_ColorChoice" tag with no
                // attributes, and that is the tag notifyElementEnd matches on, not the real child
                // tag.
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
                this.pictureContext = colorHandler.pictureColor;
            }
        }
        else if (tag.equals("_EG_ColorChoice"))
        {
            DrawingMLCTFontReference fontRef = (DrawingMLCTFontReference)this.object;
            fontRef._EG_ColorChoice = (DrawingMLEGColorChoice)handler.getObject();
        }
    }

    @Override
    public final void start(String tag, Attributes attrs)
    {
        super.start(tag, attrs);
        this.object = new DrawingMLCTFontReference();
        
        String idxStr = attrs.getValue("idx");
        if (idxStr != null)
        {
            DrawingMLCTFontReference fontRef = (DrawingMLCTFontReference)this.object;
            // The idx text is mapped through fromName; without the attribute idx is not set here.
            fontRef.idx = DrawingMLSTFontCollectionIndex.fromName(idxStr);
        }
        if (getContext().type == Type.PICTURE)
        {
            this.pictureContext = new com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext();
        }
    }
}
