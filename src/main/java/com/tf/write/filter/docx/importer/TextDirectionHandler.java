package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;

final class TextDirectionHandler extends TableCellPrHandler
{
    private final DocxImportContext handler;

    TextDirectionHandler(DocxImportContext docxImportHandler)
    {
        handler = docxImportHandler;
    }

    @Override
    public final void onStart(String localName, Attributes attributes)
    {
        // The cell properties are read from cellPropsStack, not rowPropsStack. The raw val is parsed as
        // an integer and stored unchanged.
        TableCellProperties cellProperties = (TableCellProperties)handler.cellPropsStack.peek();
        int directionIdx = Integer.parseInt(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        cellProperties.setTextDirection(directionIdx);
    }
}
