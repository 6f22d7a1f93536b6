/*
 * Parses the val attribute of a highlight element as an ST_HighlightColor. It then passes the
 * color name found at that index to the shared defaultProps run properties.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_HighlightColor;
import com.tf.write.filter.xmlmodel.wordml.RunProperties;

import org.xml.sax.Attributes;

final class HighlightHandler extends RunPrHandler
{
    private final DocxImportContext handler;

    HighlightHandler(DocxImportContext docxImportHandler)
    {
        handler = docxImportHandler;
    }

    @Override
    public final void onStart(String localName, Attributes attributes)
    {
        // The int value of the parsed type is an array position, not a color itself.
        int idx = ST_HighlightColor.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).getValue();
        // The parsed value indexes HIGHLIGHT_COLOR_NAMES directly. An index outside the array
        // throws ArrayIndexOutOfBoundsException.
        handler.defaultProps.setHighlight(RunProperties.HIGHLIGHT_COLOR_NAMES[idx]);
    }
}
