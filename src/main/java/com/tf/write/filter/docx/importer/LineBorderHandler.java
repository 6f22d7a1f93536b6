/*
 * Builds an Underline from the val and color attributes of one element and makes it the underline
 * of the context's default run properties.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.docx.types.HexColorParser;
import com.tf.write.filter.docx.types.ST_Underline;
import com.tf.write.constant.LineTypes;
import com.tf.write.model.struct.Underline;
import com.tf.write.model.struct.WordColor;

import org.xml.sax.Attributes;

final class LineBorderHandler extends RunPrHandler {

    private final DocxImportContext context;

    LineBorderHandler(final DocxImportContext context) {
        super();
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes) {
        // -1 marks a missing val, and color stays AUTO when there is no color attribute.
        int lineType = -1;
        WordColor color = WordColor.AUTO;
        int length = attributes.getLength();

        // Attributes are matched by local name only, and other names are ignored.
        for (int i = 0; i < length; ++i) {
            String localName = attributes.getLocalName(i);
            String value = attributes.getValue(i);
            if (localName.equals("val")) {
                lineType = ST_Underline.parseUnderline(value).getCode();
            } else if (localName.equals("color")) {
                color = HexColorParser.parse(value);
            }
        }

        Underline underline = new Underline();
        // Only codes that index LineTypes.TYPES are stored. Any other code, including -1 for a
        // missing val, keeps the Underline's default style and logs a check message.
        if (lineType >= 0 && lineType < LineTypes.TYPES.length) {
            underline.style = lineType;
        } else {
            DebugLog.checkMessage(false, "invalue lineType=" + lineType);
        }

        // The color goes through toOpaqueColor before it is stored.
        underline.color = DocxImportContext.toOpaqueColor(color);

        this.context.defaultProps.setUnderline(underline);
    }
}
