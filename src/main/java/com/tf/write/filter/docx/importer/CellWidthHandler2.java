/*
 * Reads a cell width element's type and w attributes into a TableWidth and stores it through
 * setShading on the cell properties at the top of cellPropsStack.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_TblWidth;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.struct.TableWidth;

import org.xml.sax.Attributes;

final class CellWidthHandler2 extends TableCellPrHandler
{
  private final DocxImportContext context;

  CellWidthHandler2(DocxImportContext context)
  {
    this.context = context;
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    TableWidth tableWidth = new TableWidth();
    tableWidth.type = ST_TblWidth.parseTblWidth(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type")).getCode();
    String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w");
    // Without w nothing is stored and the parsed type is dropped. A non-numeric w throws
    // NumberFormatException from Integer.parseInt.
    if (value != null)
    {
      tableWidth.width = Integer.parseInt(value);
      TableCellProperties properties = (TableCellProperties)this.context.cellPropsStack.peek();
      properties.setShading(tableWidth);
    }
  }
}
