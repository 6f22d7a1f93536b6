/*
 * Reads the on/off val attribute of a settings element and turns automatic hyphenation on in the
 * document settings. An off value leaves the setting untouched, so this handler can only switch it
 * on.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class AutoHyphenHandler extends SettingsHandler2
{
    private final DocxImportContext handler;
    
    AutoHyphenHandler(DocxImportContext docxImportHandler)
    {
    	handler = docxImportHandler;
    }

    @Override
    public final void onStart(String localName, Attributes attributes)
    {
        boolean value = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
        if (value)
        {
            handler.documentSettings.setAutoHyphen(value);
        }
    }
}
