/*
 * Replaces the margins of the table cell properties being built with a new Margins object each
 * time its element starts.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.struct.Margins;

import org.xml.sax.Attributes;

final class CellBordersHandler extends TableCellPrHandler
{
  private final DocxImportContext context;

  CellBordersHandler(DocxImportContext context)
  {
    this.context = context;
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    // CellHandler pushes these properties in its onStart, so this element must sit inside one of
    // CellHandler's elements.
    TableCellProperties properties = (TableCellProperties)this.context.cellPropsStack.peek();
    properties.setMargins(new Margins());
  }
}
