/*
 * Assembles a font scheme from its name attribute and its majorFont, minorFont and extLst
 * children. start creates the DrawingMLCTFontScheme. getNewHandler gives each of the three child
 * tags its own handler, parented to this one, the first time the tag appears. notifyElementEnd
 * copies each finished child's object into the matching scheme field. The same handling applies in
 * every import mode.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontCollection;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class FontSchemeHandler extends TagHandler
{
    /**
     * One flag per child kind, so each kind is taken once; a repeated majorFont, for example, gets
     * null, and the first one's collection stays in the scheme.
     */
    private boolean majorFontHandled = false;
    private boolean minorFontHandled = false;
    private boolean extLstHandled = false;

    public FontSchemeHandler(DrawingMLImportContext context)
    {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String tag)
    {
        // Stays null for unknown tags and for repeats, which tells the caller that no handler is
        // provided.
        TagHandler result = null;
        if (tag.equals("majorFont"))
        {
            if (!this.majorFontHandled)
            {
                result = new FontCollectionHandler(getContext());
                ((FontCollectionHandler)result).setParent(this);
                this.majorFontHandled = true;
            }

        }
        else if (tag.equals("minorFont"))
        {
            if (!this.minorFontHandled)
            {
                result = new FontCollectionHandler(getContext());
                ((FontCollectionHandler)result).setParent(this);
                this.minorFontHandled = true;
            }

        }
        else if (tag.equals("extLst"))
        {
            if (!this.extLstHandled)
            {
                result = new OfficeArtExtensionListHandler(getContext());
                ((OfficeArtExtensionListHandler)result).setParent(this);
                this.extLstHandled = true;
            }

        }
        return result;
    }

    @Override
    public final void notifyElementEnd(String tag, TagHandler handler)
    {
        // Dispatches by tag. handler is the child created in getNewHandler, so its object is a
        // font collection for majorFont and minorFont and an extension list for extLst; other tags
        // are ignored.
        if (tag.equals("majorFont"))
        {
            DrawingMLCTFontScheme fontScheme = (DrawingMLCTFontScheme)this.object;
            fontScheme.majorFont = 
                (DrawingMLCTFontCollection)handler.getObject();
        }
        else if (tag.equals("minorFont"))
        {
            DrawingMLCTFontScheme fontScheme = (DrawingMLCTFontScheme)this.object;
            fontScheme.minorFont = 
                (DrawingMLCTFontCollection)handler.getObject();
        }
        else if (tag.equals("extLst"))
        {
            DrawingMLCTFontScheme fontScheme = (DrawingMLCTFontScheme)this.object;
            fontScheme.extLst = 
                (DrawingMLCTOfficeArtExtensionList)handler.getObject();
        }
    }

    @Override
    public final void start(String tag, Attributes attrs)
    {
        super.start(tag, attrs);
        // The scheme object must exist before any child ends, because notifyElementEnd casts
        // this.object to it.
        this.object = new DrawingMLCTFontScheme();
        
        String name = attrs.getValue("name");
        if (name != null)
        {
            DrawingMLCTFontScheme fontScheme = (DrawingMLCTFontScheme)this.object;
            // Stored as given; without the attribute, name is not set here.
            fontScheme.name = name;
        }
    }
}
