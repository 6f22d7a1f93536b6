/*
 * Builds a DrawingMLCTTextParagraphProperties from the algn, lvl and rtl attributes in start; with
 * no attributes it keeps a new, unfilled object.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraphProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Reads the attributes of a text paragraph's properties (a:pPr); its children are not kept.
 */
public class TextParagraphPropertiesHandler extends TagHandler {

    public TextParagraphPropertiesHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public void start(String name, Attributes attrs) {
        super.start(name, attrs);
        DrawingMLCTTextParagraphProperties props = new DrawingMLCTTextParagraphProperties();
        object = props;
        if (attrs == null) {
            return;
        }
        // algn is kept as the raw attribute string and is null when absent.
        props.algn = attrs.getValue("algn");
        String value = attrs.getValue("lvl");
        if (value != null) {
            // Integer.valueOf does not trim, so lvl="2" gives 2 while " 2" or "two" throws
            // NumberFormatException out of start.
            props.lvl = Integer.valueOf(value);
        }
        value = attrs.getValue("rtl");
        // Like lvl, rtl is assigned only when present; stringToBoolean gives the value that is
        // boxed.
        if (value != null) {
            props.rtl = Boolean.valueOf(stringToBoolean(value));
        }
    }
}
