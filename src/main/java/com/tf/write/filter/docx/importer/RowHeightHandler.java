/*
 * Builds a RowHeight from a row-height element's hRule and val attributes and stores it through
 * setShading on the row properties at the top of rowPropsStack.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_HeightRule;
import com.tf.write.filter.docx.types.TwipsMeasureParser;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.struct.RowHeight;

import org.xml.sax.Attributes;

final class RowHeightHandler extends TrPrHandler
{
  private final DocxImportContext context;

  RowHeightHandler(DocxImportContext context)
  {
    this.context = context;
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    // Whichever attribute appears first creates the object. An element with neither attribute
    // stores nothing and leaves any earlier height on the row properties in place.
    RowHeight rowHeight = null;
    String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hRule");
    if (value != null)
    {
      rowHeight = new RowHeight();
      rowHeight.rule = ST_HeightRule.parse(value).getValue();
    }
    value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
    if (value != null)
    {
      if (rowHeight == null)
        rowHeight = new RowHeight();
      rowHeight.height = TwipsMeasureParser.parse(value);
    }
    if (rowHeight != null)
    {
      CellBorderProperties properties = (CellBorderProperties)this.context.rowPropsStack.peek();
      properties.setShading(rowHeight);
    }
  }
}
