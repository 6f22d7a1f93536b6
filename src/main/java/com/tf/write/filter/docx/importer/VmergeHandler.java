/*
 * Reads the val attribute of a vertical merge element and sets the merge state of the cell
 * properties on top of cellPropsStack. A restart value maps to Vmerge.Restart, and every other
 * parsed value maps to Vmerge.Continue.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_Merge;
import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;

final class VmergeHandler extends TableCellPrHandler
{
    private final DocxImportContext handler;

    VmergeHandler(DocxImportContext docxImportHandler)
    {
        handler = docxImportHandler;
    }

    @Override
    public final void onStart(String localName, Attributes attributes)
    {
        ST_Merge value = ST_Merge.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        // The ternary folds the parsed value into 1 for restart and 2 for anything else, so only
        // those two cases are taken.
        switch (value == com.tf.write.filter.docx.types.ST_Merge.restart ? 1 : 2)
        {
            case 2:
                ((TableCellProperties) (handler.cellPropsStack.peek())).setVmerge
                    (TableCellProperties.Vmerge.Continue);
                break;
            case 1:
            default:
                ((TableCellProperties) (handler.cellPropsStack.peek())).setVmerge
                    (TableCellProperties.Vmerge.Restart);
        }
    }
}
