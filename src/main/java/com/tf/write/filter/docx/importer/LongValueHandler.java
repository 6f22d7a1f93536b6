/*
 * Parses the element's val attribute as a hex long and names the list definition on the context's
 * listProps with the matching hex id.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.LongHexNumberParser;
import com.tf.write.filter.xmlmodel.wordml.ListDefinition;

import org.xml.sax.Attributes;

final class LongValueHandler extends AbstractNumHandler
{
  private final DocxImportContext context;

  LongValueHandler(DocxImportContext context)
  {
    this.context = context;
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    long value = LongHexNumberParser.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
    // The cast keeps only the low 32 bits of the parsed value.
    this.context.listProps.setListName(ListDefinition.toHexId((int)value));
  }
}
