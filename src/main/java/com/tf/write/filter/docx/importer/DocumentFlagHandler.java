/*
 * Reads the on/off val attribute and, when it is on, enables odd/even page mode in the document
 * settings. An off value leaves the mode as it was, so this handler can only enable it.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class DocumentFlagHandler extends SettingsHandler2
{
    private final DocxImportContext handler;

    DocumentFlagHandler(DocxImportContext docxImportHandler)
    {
        handler = docxImportHandler;
    }

    @Override
    public final void onStart(String localName, Attributes attributes)
    {
        boolean oddEvenMode = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
        if (oddEvenMode)
        {
            handler.documentSettings.setOddEvenPages(oddEvenMode);
        }
    }
}
