/*
 * Reads an on/off val attribute and passes the result to setFitText on the table cell properties
 * on top of cellPropsStack.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;

final class CellOnOffHandler extends TableCellPrHandler
{
  private final DocxImportContext context;

  CellOnOffHandler(DocxImportContext context)
  {
    this.context = context;
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    // val is read in the WordprocessingML main namespace, and ST_OnOff.parse decides what a
    // missing val yields.
    boolean on = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
    TableCellProperties properties = (TableCellProperties)this.context.cellPropsStack.peek();
    properties.setFitText(on);
  }
}
