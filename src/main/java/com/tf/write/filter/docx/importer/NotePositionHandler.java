/*
 * Reads the val attribute of a note position element and stores the parsed position in one of four
 * note property objects held on the shared import context. The parent and grandparent names come
 * from stateStack, so those entries must be pushed before this handler runs. Endnote values are
 * parsed with the endnote enum and footnote values with the footnote enum, and each result is
 * written through setIntSlot2.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.im.BackgroundFillStyleListHandler;
import com.tf.write.filter.docx.types.ST_EdnPos;
import com.tf.write.filter.docx.types.ST_FtnPos;

import org.xml.sax.Attributes;

final class NotePositionHandler extends BackgroundFillStyleListHandler
{
    private final DocxImportContext context;

    NotePositionHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        // The same element is routed by both parent and grandparent. Values under settings and
        // values under sectPr go to different targets, and any other combination is ignored.
        String parentName = getParentName(this.context.stateStack);
        String grandparentName = getGrandparentName(this.context.stateStack);
        // val is read by its namespace-qualified name, and it is parsed only inside a matching
        // branch, so an element under any other ancestry never parses its value.
        String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        if ("endnotePr".equals(parentName))
        {
            if ("settings".equals(grandparentName))
                this.context.settingsEndnoteProps.setIntSlot2(ST_EdnPos.parse(value).getValue());
            else if ("sectPr".equals(grandparentName))
                this.context.sectionEndnoteProps.setIntSlot2(ST_EdnPos.parse(value).getValue());
        } else if ("footnotePr".equals(parentName))
            if ("settings".equals(grandparentName))
                this.context.settingsFootnoteProps.setIntSlot2(ST_FtnPos.parse(value).getValue());
            else if ("sectPr".equals(grandparentName))
                this.context.sectionFootnoteProps.setIntSlot2(ST_FtnPos.parse(value).getValue());
    }
}
