/*
 * Each element under tblGrid adds one width to the TableGrid that tableGrids maps from the table
 * on top of tableContainerStack, so widths build up in document order. Widths read while the
 * grandparent is tblGridChange are skipped and leave the grid unchanged.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.TwipsMeasureParser;
import com.tf.write.model.struct.TableGrid;

import org.xml.sax.Attributes;

/**
 * Appends a column width to the current table grid, except inside tblGridChange.
 */
final class TblGridHandler extends ElementPathHandler
{
    private final DocxImportContext handler;

    TblGridHandler(DocxImportContext docxImportHandler)
    {
        super(new String[]{"tblGrid"});

        handler = docxImportHandler;
    }

    @Override
    public final void onStart(String localName, Attributes attributes)
    {
        if (!"tblGridChange".equals(getGrandparentName(handler.stateStack)))
        {
            // Precondition: tableGrids already holds a grid for the table on top of
            // tableContainerStack.
            final TableGrid tableGrid = (TableGrid)handler.tableGrids.get(handler.tableContainerStack.peek());
            final int value = TwipsMeasureParser.parse(attributes.getValue(
                "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w"));
            // The array grows by one per column, keeping the earlier widths. For example, widths
            // 2000 then 3000 give [2000], then [2000, 3000].
            if (null == tableGrid.values)
            {
                tableGrid.values = new int[1];
                tableGrid.values[0] = value;
            }
            else
            {
                int[] newValues = new int[tableGrid.values.length + 1];
                System.arraycopy(tableGrid.values, 0, newValues, 0, tableGrid.values.length);
                newValues[newValues.length - 1] = value;
                tableGrid.values = newValues;
            }
        }
    }
}
