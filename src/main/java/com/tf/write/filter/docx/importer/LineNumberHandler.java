/*
 * Copies the line-numbering attributes onto the top of sectPropsStack, each through a setter of
 * ParagraphProperties2: countBy to setHanging, distance in twips to setTextDirection, the restart
 * kind to setPageNumber and start to setKinsoku.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_LineNumberRestart;
import com.tf.write.filter.docx.types.TwipsMeasureParser;
import com.tf.write.model.properties.ParagraphProperties2;

import org.xml.sax.Attributes;

final class LineNumberHandler extends SectPrHandler2
{
    private final DocxImportContext context;

    LineNumberHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        // The top of sectPropsStack must be a ParagraphProperties2, or the cast throws ClassCastException.
        ParagraphProperties2 sectProp = (ParagraphProperties2)context.sectPropsStack.peek();
        int count = attrs.getLength();
        // Attributes are matched by local name; unknown ones are skipped and absent ones leave the
        // existing values unchanged.
        for (int i = 0; i < count; i++) {
            String localName = attrs.getLocalName(i);
            String value = attrs.getValue(i);
            if (localName.equals("countBy")) {
                // countBy and start go through Integer.parseInt, so a non-integer value throws
                // NumberFormatException and ends the loop.
                int countBy = Integer.parseInt(value);
                sectProp.setHanging(countBy);
            } else if (localName.equals("distance")) {
                int twips = TwipsMeasureParser.parse(value);
                sectProp.setTextDirection(twips);
            } else if (localName.equals("restart")) {
                ST_LineNumberRestart restart = ST_LineNumberRestart.parse(value);
                sectProp.setPageNumber(restart.getValue());
            } else if (localName.equals("start")) {
                int start = Integer.parseInt(value);
                sectProp.setKinsoku(start);
            }
        }
    }
}
