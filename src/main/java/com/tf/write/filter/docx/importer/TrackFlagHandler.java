/*
 * Parses w:val as an ST_OnOff value and turns on track revisions in documentSettings only when it
 * is on; an off value leaves any earlier setting unchanged.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;

import org.xml.sax.Attributes;

final class TrackFlagHandler extends SettingsHandler2
{
    private final DocxImportContext context;

    TrackFlagHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        ST_OnOff onoff = ST_OnOff.parse(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        boolean onOff = onoff.isOn();
        if (onOff) {
            context.documentSettings.setTrackRevisions(onOff);
        }
    }
}
