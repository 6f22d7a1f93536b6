/*
 * Reads the on/off val attribute of a compatibility element and stores its inverse as the compat
 * flag: on clears the flag and off sets it. Unlike the settings handlers, both values are written.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class CompatFlagHandler extends CompatHandler
{
    private final DocxImportContext handler;

    CompatFlagHandler(DocxImportContext docxImportHandler)
    {
        handler = docxImportHandler;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        boolean value = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
        handler.documentSettings.getCompatSettings().setCompatFlag(!value);
    }
}
