/*
 * Maps the val of a numbering level's suffix element through ST_LevelSuffix to its label and
 * stores that label as the level text of listLevelProps.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_LevelSuffix;

import org.xml.sax.Attributes;

final class LevelSuffixHandler extends LevelHandler {

    private final DocxImportContext context;

    LevelSuffixHandler(DocxImportContext context) {
        this.context = context;
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // Without val the level text keeps whatever it held before.
        if (value != null) {
            final String level = ST_LevelSuffix.parse(value).getLabel();
            context.listLevelProps.setText(level);
        }
    }
}
