/*
 * Parses a table width element into a TableWidth and stores it through setPageMargins. The parent
 * element chooses whether it goes to the row-level or the table-level SectionProperties.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.docx.types.ST_TblWidth;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.TableWidth;

import org.xml.sax.Attributes;

final class TableWidthHandler extends TablePrHandler
{
  private final DocxImportContext context;

  TableWidthHandler(DocxImportContext context)
  {
    this.context = context;
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    // w is parsed when present. A missing w keeps the default width.
    String widthValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w");
    int type = ST_TblWidth.parseTblWidth(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type")).getCode();
    TableWidth tableWidth = new TableWidth();
    int width = widthValue != null ? Integer.parseInt(widthValue) : tableWidth.width;
    // Type codes 1 and 2 take the parsed width and code 3 forces 0. Any other code keeps the fresh
    // TableWidth's default width. For example, type 3 with a w of 5000 stores a width of 0.
    switch (type)
    {
    case 1:
    case 2:
      if (DebugLog.DEBUG)
        DebugLog.checkMessageTrace(false, "테이블 너비값이 설정되지 않았습니다.", true);
      tableWidth.width = width;
      break;
    case 3:
      tableWidth.width = 0;
      break;
    default:
      if (DebugLog.DEBUG)
        DebugLog.checkMessageTrace(false, "타입이 잘못 되었습니다." + type, true);
    }
    // The type is set after the switch, so it is stored even for unrecognized codes.
    tableWidth.type = type;
    // Under tblPrEx the width goes to the row-level properties on tblPrExStack. Anywhere else it goes
    // to the table properties on tableStack.
    if (!getParentName(this.context.stateStack).equals("tblPrEx"))
    {
      SectionProperties properties = (SectionProperties)this.context.tableStack.peek();
      properties.setPageMargins(tableWidth);
    }
    else
    {
      SectionProperties properties = (SectionProperties)this.context.tblPrExStack.peek();
      properties.setPageMargins(tableWidth);
    }
  }
}
