/*
 * Parses the w:val of an abstract numbering child into a multi-level type and records it through
 * setTemplate on context.listProps, so listProps must already refer to the abstract list whose
 * children are being read.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_MultiLevelType;

import org.xml.sax.Attributes;

final class MultiLevelTypeHandler extends AbstractNumHandler
{
    private final DocxImportContext context;

    MultiLevelTypeHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        ST_MultiLevelType multiLevelType = ST_MultiLevelType.parse(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        // Stores the label of the parsed value on the list being built.
        context.listProps.setTemplate(multiLevelType.getLabel());
    }
}
