/*
 * Reads the on/off val attribute and switches on display of the background shape in the document
 * settings. An off value is ignored, so this handler never clears the setting.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class DisplayBackgroundHandler extends SettingsHandler2
{
    private final DocxImportContext handler;

    DisplayBackgroundHandler(DocxImportContext docxImportHandler)
    {
        handler = docxImportHandler;
    }

    @Override
    public final void onStart(String localName, Attributes attributes)
    {
        boolean value = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
        if (value == true)
        {
            handler.documentSettings.setDisplayBackgroundShape(value);
        }
    }
}
