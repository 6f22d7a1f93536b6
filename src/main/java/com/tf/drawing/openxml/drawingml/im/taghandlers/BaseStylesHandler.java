/*
 * Reads a base styles element into a DrawingMLCTBaseStyles: start creates the model, getNewHandler
 * gives a clrScheme, fontScheme, fmtScheme or extLst child its own handler with this one as
 * parent, and notifyElementEnd stores the finished child's object in the field of the same name.
 * The fmtScheme child is read by a StyleMatrixHandler, and its style matrix goes into the
 * fmtScheme field. Because notifyElementEnd casts object, start must come first for each element.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBaseStyles;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrix;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Tag handler for the base styles element.
 */
public final class BaseStylesHandler extends TagHandler {
    //the flag for child handler creation
    private boolean clrSchemeCreated = false;
    private boolean fontSchemeCreated = false;
    private boolean fmtSchemeCreated = false;
    private boolean extLstCreated = false;

    public BaseStylesHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final TagHandler getNewHandler(String qName) {
        // The flags allow one handler per child name for the life of this instance: the first
        // clrScheme, fontScheme, fmtScheme or extLst gets a handler, and a later one with the same
        // name returns null, as any unknown name does.
        TagHandler handler = null;

        if(qName.equals("clrScheme")) {
            if(!clrSchemeCreated) {
                ColorSchemeHandler ch = new ColorSchemeHandler(getContext());
                ch.setParent(this);
                handler = ch;
                clrSchemeCreated = true;
            }
        } else if(qName.equals("fontScheme")) {
            if(!fontSchemeCreated) {
                FontSchemeHandler ch = new FontSchemeHandler(getContext());
                ch.setParent(this);
                handler = ch;
                fontSchemeCreated = true;
            }
        } else if(qName.equals("fmtScheme")) {
            if(!fmtSchemeCreated) {
                StyleMatrixHandler ch = new StyleMatrixHandler(getContext());
                ch.setParent(this);
                handler = ch;
                fmtSchemeCreated = true;
            }
        } else if(qName.equals("extLst")) {
            if(!extLstCreated) {
                OfficeArtExtensionListHandler ch = new OfficeArtExtensionListHandler(getContext());
                ch.setParent(this);
                handler = ch;
                extLstCreated = true;
            }
        }

        return handler;
    }

    @Override
    public final void notifyElementEnd(String qName, TagHandler subHandler) {
        // Each branch replaces the model field with the child handler's object, so the field holds
        // the last value notified for that name; other names leave the model unchanged.
        if(qName.equals("clrScheme")) {
            ((DrawingMLCTBaseStyles)object).clrScheme = (DrawingMLCTColorScheme)subHandler.getObject();
        } else if(qName.equals("fontScheme")) {
            ((DrawingMLCTBaseStyles)object).fontScheme = (DrawingMLCTFontScheme)subHandler.getObject();
        } else if(qName.equals("fmtScheme")) {
            ((DrawingMLCTBaseStyles)object).fmtScheme = (DrawingMLCTStyleMatrix)subHandler.getObject();
        } else if(qName.equals("extLst")) {
            ((DrawingMLCTBaseStyles)object).extLst = (DrawingMLCTOfficeArtExtensionList)subHandler.getObject();
        }
    }

    /**
     * Attributes go to the base class but are not read here; the model starts empty and is filled
     * only through notifyElementEnd.
     */
    @Override
    public final void start(String qName, Attributes attributes) {
        super.start(qName, attributes);

        DrawingMLCTBaseStyles model = new DrawingMLCTBaseStyles();
        object = model;
    }
}
