/*
 * Parses a level's w:val with ST_Jc and passes the parsed type's int value to setIndent on
 * context.listLevelProps, so the level keeps the value as a plain number rather than as the parsed
 * type.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_Jc;

import org.xml.sax.Attributes;

final class NumberingJustificationHandler extends LevelHandler
{
    private final DocxImportContext context;

    NumberingJustificationHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // Stored on the level properties that the enclosing lvl start created.
        final int alignment = ST_Jc.parse(value).getValue();
        context.listLevelProps.setIndent(alignment);
    }
}
