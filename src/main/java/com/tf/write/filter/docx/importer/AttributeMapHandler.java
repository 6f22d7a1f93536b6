/*
 * Copies each attribute of the handled element into the context's shared StringMapHolder map,
 * keyed by the attribute's local name.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.StringMapHolder;

import org.xml.sax.Attributes;

final class AttributeMapHandler extends SettingsHandler2
{
  private final DocxImportContext context;

  AttributeMapHandler(DocxImportContext context)
  {
    this.context = context;
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    StringMapHolder holder = this.context.stringMapHolder;
    for (int i = 0; i < attributes.getLength(); i++)
    {
      String localName = attributes.getLocalName(i);
      // Values are read from the main namespace, so an attribute from another namespace stores
      // null. A later attribute with the same local name overwrites the earlier entry.
      holder.map.put(localName, attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", localName));
    }
  }
}
