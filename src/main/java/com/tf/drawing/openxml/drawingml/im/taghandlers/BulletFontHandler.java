/*
 * Builds a DrawingMLCTTextFont from the element's attributes as soon as the element starts; any
 * attribute that is absent leaves its field null.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Reads a text font (CT_TextFont: buFont, latin, ea, cs, sym).
 */
public class BulletFontHandler extends TagHandler {

    public BulletFontHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public void start(String name, Attributes attrs) {
        super.start(name, attrs);
        // The font becomes the handler's object before the null check, so even a start with no
        // attributes yields an empty font rather than none.
        DrawingMLCTTextFont font = new DrawingMLCTTextFont();
        object = font;
        if (attrs == null) {
            return;
        }
        font.typeface = attrs.getValue("typeface");
        font.panose = attrs.getValue("panose");
        String value = attrs.getValue("pitchFamily");
        if (value != null) {
            // Integer.parseInt then a byte cast keeps only the low 8 bits, so "34" gives 34 but
            // "300" gives 44; a non-numeric value throws NumberFormatException.
            font.pitchFamily = Byte.valueOf((byte) Integer.parseInt(value));
        }
        value = attrs.getValue("charset");
        if (value != null) {
            font.charset = Byte.valueOf((byte) Integer.parseInt(value));
        }
    }
}
