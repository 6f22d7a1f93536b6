/*
 * Reads a base styles override element and can turn the result into a theme core. start creates a
 * DrawingMLCTBaseStylesOverride, getNewHandler supplies one handler each for clrScheme, fontScheme
 * and fmtScheme, and notifyElementEnd stores each child's finished object in the model.
 * buildThemeCore then copies those three parts into a new DrawingMLThemeCore. An extLst child gets
 * no handler here, just like any other unlisted name.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.image.DrawingMLThemeCore;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBaseStylesOverride;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrix;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Tag handler for the base styles override element.
 */
public final class BaseStylesOverrideHandler extends TagHandler {
    //the flag for child handler creation
    private boolean clrSchemeCreated = false;
    private boolean fontSchemeCreated = false;
    private boolean fmtSchemeCreated = false;

    public BaseStylesOverrideHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * Meant to be called once the element has been fully read: it reads the fields through object,
     * so it needs start to have created the model first, and any child not yet notified is passed
     * on with whatever value the model holds for it. The color scheme goes through
     * applyColorScheme while the format and font schemes are set directly, and each call builds a
     * new theme core.
     */
    public final ThemeCore buildThemeCore() {
        DrawingMLThemeCore themeCore = new DrawingMLThemeCore();
        
        DrawingMLCTBaseStylesOverride baseStylesOverride = (DrawingMLCTBaseStylesOverride)object;
        
        themeCore.applyColorScheme(baseStylesOverride.clrScheme);
        themeCore.setFmtScheme(baseStylesOverride.fmtScheme);
        themeCore.setFontScheme(baseStylesOverride.fontScheme);
        return themeCore;
    }

    @Override
    public final TagHandler getNewHandler(String qName) {
        // Each of the three names gets a handler only the first time it appears; repeats and
        // unknown names return null.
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
        }

        return handler;
    }

    @Override
    public final void notifyElementEnd(String qName, TagHandler subHandler) {
        if(qName.equals("clrScheme")) {
            ((DrawingMLCTBaseStylesOverride)object).clrScheme = (DrawingMLCTColorScheme)subHandler.getObject();
        } else if(qName.equals("fontScheme")) {
            ((DrawingMLCTBaseStylesOverride)object).fontScheme = (DrawingMLCTFontScheme)subHandler.getObject();
        } else if(qName.equals("fmtScheme")) {
            ((DrawingMLCTBaseStylesOverride)object).fmtScheme = (DrawingMLCTStyleMatrix)subHandler.getObject();
        }
    }

    @Override
    public final void start(String qName, Attributes attributes) {
        super.start(qName, attributes);

        DrawingMLCTBaseStylesOverride model = new DrawingMLCTBaseStylesOverride();
        object = model;
    }
}
