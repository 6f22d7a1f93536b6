/*
 * Stores the val attribute, parsed as a decimal int, as the break type of the SectionProperties on
 * top of tableStack. A missing val throws NumberFormatException.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;

final class TableIntHandler extends TablePrHandler
{
  private final DocxImportContext context;

  TableIntHandler(DocxImportContext context)
  {
    this.context = context;
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    int value = Integer.parseInt(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
    ((SectionProperties)this.context.tableStack.peek()).setBreakType(value);
  }
}
