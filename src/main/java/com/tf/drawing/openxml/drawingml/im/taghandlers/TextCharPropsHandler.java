/*
 * Builds a DrawingMLCTTextCharacterProperties in start from the element's attributes, then fills
 * its font and fill fields as child handlers finish. getNewHandler gives each of latin, ea, cs and
 * sym its own BulletFontHandler, at most once per name, and offers any other child as a fill
 * through a FillHandler wrapper. notifyElementEnd stores each finished child's object in the field
 * that matches the name it reports, so start must have run before any child ends.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextCharacterProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextFontSize;

import org.xml.sax.Attributes;

/**
 * Reads text run properties (a:rPr, a:endParaRPr, a:defRPr): bold, italic, underline, strike and
 * size attributes, the fill, and the latin, ea, cs and sym fonts.
 */
public class TextCharPropsHandler extends TagHandler {
    /**
     * Each flag turns true when the first handler for that child is made, so later children of the
     * same name get no new font or fill handler.
     */
    private boolean fillRead = false;
    private boolean latinRead = false;
    private boolean eaRead = false;
    private boolean csRead = false;
    private boolean symRead = false;

    public TextCharPropsHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * A repeated latin, ea, cs or sym fails its own test and falls through to the fill branch,
     * where it is offered to FillHandler.getHandler like any other name. Once fillRead is true,
     * such names and every unmatched name return null.
     */
    @Override
    public TagHandler getNewHandler(String name) {
        TagHandler handler = null;
        if (name.equals("latin") && !latinRead) {
            latinRead = true;
            handler = new BulletFontHandler(getContext());
        } else if (name.equals("ea") && !eaRead) {
            eaRead = true;
            handler = new BulletFontHandler(getContext());
        } else if (name.equals("cs") && !csRead) {
            csRead = true;
            handler = new BulletFontHandler(getContext());
        } else if (name.equals("sym") && !symRead) {
            symRead = true;
            handler = new BulletFontHandler(getContext());
        } else if (!fillRead) {
            // _EG_FillProperties, only one child element is allowed.
            FillHandler fillHandler = new FillHandler(getContext());
            // fillRead turns true only when FillHandler recognises the name, so an unknown child
            // met before the fill does not use up the single fill slot.
            handler = fillHandler.getHandler(name);
            if (handler != null) {
                fillRead = true;
                // Here the wrapper, not the returned handler, is made a child of this one and
                // started under "_EG_FillProperties", the name notifyElementEnd checks for.
                fillHandler.setParent(this);
                fillHandler.start("_EG_FillProperties", null);
            }
            return handler;
        }
        if (handler != null) {
            handler.setParent(this);
        }
        return handler;
    }

    @Override
    public void notifyElementEnd(String name, TagHandler handler) {
        DrawingMLCTTextCharacterProperties props = (DrawingMLCTTextCharacterProperties) object;
        // The fill arrives under "_EG_FillProperties", the name its wrapper was started with in
        // getNewHandler, rather than under the fill element's own tag.
        if (name.equals("_EG_FillProperties")) {
            props._EG_FillProperties = (DrawingMLEGFillProperties) handler.getObject();
        } else if (name.equals("latin")) {
            props.latin = (DrawingMLCTTextFont) handler.getObject();
        } else if (name.equals("ea")) {
            props.ea = (DrawingMLCTTextFont) handler.getObject();
        } else if (name.equals("cs")) {
            props.cs = (DrawingMLCTTextFont) handler.getObject();
        } else if (name.equals("sym")) {
            props.sym = (DrawingMLCTTextFont) handler.getObject();
        }
    }

    @Override
    public void start(String name, Attributes attrs) {
        super.start(name, attrs);
        DrawingMLCTTextCharacterProperties props = new DrawingMLCTTextCharacterProperties();
        object = props;
        // With no attributes the properties stay as newly constructed, and only notifyElementEnd
        // adds fonts and the fill later.
        if (attrs == null) {
            return;
        }
        // b and i are assigned only when present, so an absent attribute leaves the field as the
        // constructor set it; stringToBoolean gives the boolean that is boxed.
        String value = attrs.getValue("b");
        if (value != null) {
            props.b = Boolean.valueOf(stringToBoolean(value));
        }
        value = attrs.getValue("i");
        if (value != null) {
            props.i = Boolean.valueOf(stringToBoolean(value));
        }
        // u and strike are copied as raw strings; a missing attribute gives null, as
        // Attributes.getValue returns for names not present.
        props.u = attrs.getValue("u");
        props.strike = attrs.getValue("strike");
        // DrawingMLSTTextFontSize.parse trims and reads an integer, so " 1800 " gives 1800; text
        // that is not an integer throws NumberFormatException out of start.
        value = attrs.getValue("sz");
        if (value != null) {
            props.sz = DrawingMLSTTextFontSize.parse(value);
        }
    }
}
