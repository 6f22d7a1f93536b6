/*
 * Replaces the borders of the table cell properties being built with a new EightBorders object
 * each time its element starts.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.struct.EightBorders;

import org.xml.sax.Attributes;

final class CellElementHandler extends TableCellPrHandler
{
  private final DocxImportContext context;

  CellElementHandler(DocxImportContext context)
  {
    this.context = context;
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    // The stack is only peeked, so the entry stays in place for CellHandler to pop in its onEnd.
    TableCellProperties properties = (TableCellProperties)this.context.cellPropsStack.peek();
    properties.setBorders(new EightBorders());
  }
}
