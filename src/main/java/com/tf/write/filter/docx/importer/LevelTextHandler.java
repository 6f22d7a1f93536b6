/*
 * Copies a level's w:val text into context.listLevelProps as its number format, so listLevelProps
 * must already hold the level that the enclosing lvl start created.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

final class LevelTextHandler extends LevelHandler
{
    private final DocxImportContext context;

    LevelTextHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        // A missing val leaves the earlier numFormat unchanged.
        String numFormat = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // NUL 문자 하나뿐인 값은 무시한다.
        if ((numFormat != null) && (!numFormat.equals(Character.toString('\000')))) {
            // Any other string is stored unchanged, with no trimming or other check.
            context.listLevelProps.setNumFormat(numFormat);
        }
    }
}
