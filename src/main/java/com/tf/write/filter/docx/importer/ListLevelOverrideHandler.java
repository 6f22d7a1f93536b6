/*
 * Creates a fresh ListOverrideEntry for each level override, tagged with its w:ilvl, publishes it
 * as context.levelOverride for the child elements, and on end stores it in context.numbering under
 * that level.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.ListOverrideEntry;

import org.xml.sax.Attributes;

final class ListLevelOverrideHandler extends LvlOverrideBaseHandler
{
    /** w:ilvl of the override being read */
    private int ilvl;

    private final DocxImportContext context;

    ListLevelOverrideHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onEnd(String name)
    {
        context.numbering.putLevel(ilvl, context.levelOverride);
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ilvl");
        context.levelOverride = new ListOverrideEntry();
        // A missing or non-numeric ilvl throws NumberFormatException.
        ilvl = Integer.parseInt(value);
        context.levelOverride.setOverrideId(ilvl);
    }
}
