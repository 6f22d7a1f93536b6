/*
 * Resolves the style name in val to a style id for style type 2 and records it through
 * setSectionStart on the table properties at the top of tableStack.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.PropertyPool;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.Style;

import org.xml.sax.Attributes;

final class TableStyleHandler2 extends TablePrHandler
{
  private final DocxImportContext context;
  private final PropertyPool model;

  TableStyleHandler2(DocxImportContext context)
  {
    this.context = context;
    this.model = context.documentModel;
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
    int styleId = this.context.getStyleIdForType(value, 2, this.context.document, this.model);
    // An id of -1 skips every update, leaving the table properties unchanged.
    if (styleId != -1)
    {
      Style style = this.model.getProperty(styleId);
      // A found style of another type is ignored. An id whose lookup returns null falls back to
      // the model's tableStyleIndex.
      if (style != null)
      {
        if (style.getStyleType() == 2)
        {
          SectionProperties properties = (SectionProperties)this.context.tableStack.peek();
          properties.setSectionStart(styleId);
        }
      }
      else
      {
        int defaultIndex = this.model.tableStyleIndex;
        SectionProperties properties = (SectionProperties)this.context.tableStack.peek();
        properties.setSectionStart(defaultIndex);
      }
    }
  }
}
