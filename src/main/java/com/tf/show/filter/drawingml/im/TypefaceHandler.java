/*
 * Resolves the typeface attribute of the current element to a font index, then sets it as the
 * bullet font in the pending paragraph attributes and turns the bullet font on. Names recognized
 * by FontSlot map straight to its code. Other names are looked up in the document's font
 * collection, with a mapped font tried when there is no exact entry.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FontSlot;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextAttributes;

import org.xml.sax.Attributes;

final class TypefaceHandler extends DrawingMLHandler {
    /**
     * Initializes a new instance of TypefaceHandler.
     */
    public TypefaceHandler(ParserContext context) {
        super(context, new String[0]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void startElement(String tag, Attributes attributes) {
        String typeface = attributes.getValue("typeface");

        if (typeface != null) {
            SimpleAttributeSet paraAttr = currentProps().paragraphAttributes;

            int fontIndex;

            // get a font index
            FontCollection fontCollection = super.context.document.getFontTable().fontCollection;
            FontSlot fs = FontSlot.fromName(typeface);
            if (fs != null) {
                fontIndex = fs.getCode();
            } else {
                // Truncate the string if needed
                if (typeface.length() > 34) {
                    // Names longer than 34 characters are cut to their first 34 before lookup, so
                    // a 40-character name is searched by its 34-character prefix.
                    typeface = String.valueOf(typeface.toCharArray(), 0, 34);
                }

                fontIndex = fontCollection.indexOf(typeface);

                // if the font doesn't exist, try mapped font with the typeface name.
                if (fontIndex == -1) {
                    fontIndex = fontCollection.getMappedFontIndex(typeface);
                }
            }

            // Both settings are written whenever a typeface attribute is present, whatever index
            // the lookup gave.
            TextAttributes.setBulletFontOn(paraAttr, true);
            TextAttributes.setBulletFontIndex(paraAttr, fontIndex);
        }
    }
}
