package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.CellBorderProperties;

import org.xml.sax.Attributes;

final class CellWidthHandler extends TrPrHandler
{
    private final DocxImportContext handler;

    CellWidthHandler(DocxImportContext docxImportHandler)
    {
        handler = docxImportHandler;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        // Integer.parseInt throws NumberFormatException when val is missing or not a plain
        // integer. The width goes to the row properties on top of rowPropsStack.
        CellBorderProperties cellProperties = (CellBorderProperties)handler.rowPropsStack.peek();
        int width = Integer.parseInt(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        cellProperties.setWidth(width);
    }
}
