/*
 * Parses a level's w:val as a decimal int and stores it through setLevelNumber on
 * context.listLevelProps, the level the latest lvl start created; a negative number parses and is
 * stored unchanged.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

final class StartValueHandler extends LevelHandler
{
    private final DocxImportContext context;

    StartValueHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        String start = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // val must be a decimal integer; missing or non-numeric throws NumberFormatException.
        context.listLevelProps.setLevelNumber(Integer.parseInt(start));
    }
}
