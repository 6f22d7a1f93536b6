/*
 * Reads w:val as an integer and stores it in documentSettings slot 21 only when it differs from
 * CompatDefaults.DEFAULT_COMPAT_SETTING, so a default value leaves the slot as it was.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.write.constant.CompatDefaults;

final class CompatSettingHandler extends WebSettingsHandlerBase
{
    private final DocxImportContext context;

    CompatSettingHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        // If val is missing, getValue returns null and Integer.parseInt(null) throws
        // NumberFormatException.
        int i = Integer.parseInt(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        if (i != CompatDefaults.DEFAULT_COMPAT_SETTING)
            this.context.documentSettings.setIntSlot21(i);
    }
}
