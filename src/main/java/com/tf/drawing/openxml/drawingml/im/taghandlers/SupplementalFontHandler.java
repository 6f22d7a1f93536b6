/*
 * Copies the optional script and typeface attributes of a supplemental font element into a new
 * DrawingMLCTSupplementalFont as raw strings. It handles no children, and an absent attribute
 * leaves its field untouched.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSupplementalFont;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class SupplementalFontHandler extends TagHandler {

    public SupplementalFontHandler(DrawingMLImportContext context) {
        super(context);
    }

    public void start(String name, Attributes att) {
        super.start(name, att);
        object = new DrawingMLCTSupplementalFont();


        if (att.getValue("script") != null) {
            ((DrawingMLCTSupplementalFont) object).script = att.getValue("script");
        }

        if (att.getValue("typeface") != null) {
            ((DrawingMLCTSupplementalFont) object).typeface = att.getValue("typeface");
        }
    }
}
