/*
 * Reads the default tab stop, a twips measure from the val attribute, and copies it into the
 * import settings unless it equals 360.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.TwipsMeasureParser;

import org.xml.sax.Attributes;

final class DefaultTabStopHandler extends SettingsHandler2
{
    private final DocxImportContext handler;

    DefaultTabStopHandler(DocxImportContext docxImportHandler)
    {
        handler = docxImportHandler;
    }

    @Override
    public final void onStart(String localName, Attributes attributes)
    {
        // expected Twips value
        int defaultTabStop = TwipsMeasureParser.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        // A value of 360 is skipped, so the settings keep what they already hold. For example,
        // val=720 is stored and val=360 is not.
        if (defaultTabStop != 360)
        {
            handler.settings.setDefaultTabStop(defaultTabStop);
        }
    }
}
