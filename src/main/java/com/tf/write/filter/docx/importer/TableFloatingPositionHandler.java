/*
 * Collects the from-text distance, anchor and tblpX/tblpY attributes of one element into a new
 * TableProperties2. If any of them were set, it adds that object to the document model and records
 * the returned index on the table properties on top of tableStack. Each attribute is matched only
 * by its local name, and names not in the list are skipped.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_HAnchor;
import com.tf.write.filter.docx.types.ST_VAnchor;
import com.tf.write.filter.docx.types.ST_XAlign;
import com.tf.write.filter.docx.types.ST_YAlign;
import com.tf.write.filter.docx.types.TwipsMeasureParser;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableProperties2;

import org.xml.sax.Attributes;

final class TableFloatingPositionHandler extends TablePrHandler
{
  private final DocxImportContext context;

  TableFloatingPositionHandler(DocxImportContext context)
  {
    this.context = context;
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    // A fresh object is made for each element, so values never carry over between elements, and
    // isEmpty below can tell whether anything was set.
    TableProperties2 position = new TableProperties2();
    int count = attributes.getLength();
    for (int i = 0; i < count; i++)
    {
      // Only the local name is compared, so a listed name is accepted in any namespace.
      String localName = attributes.getLocalName(i);
      String value = attributes.getValue(i);
      // The from-text distances are parsed as twips measures, but tblpX and tblpY go through
      // Integer.parseInt, so a non-numeric value there throws NumberFormatException.
      if (localName.equals("leftFromText"))
        position.setBorder(TwipsMeasureParser.parse(value));
      else if (localName.equals("rightFromText"))
        position.setShading(TwipsMeasureParser.parse(value));
      else if (localName.equals("topFromText"))
        position.setIndent(TwipsMeasureParser.parse(value));
      else if (localName.equals("bottomFromText"))
        position.setSpan(TwipsMeasureParser.parse(value));
      else if (localName.equals("vertAnchor"))
        position.setWidth(ST_VAnchor.parseVAnchor(value).getCode());
      else if (localName.equals("horzAnchor"))
        position.setHeight(ST_HAnchor.parse(value).getValue());
      else if (localName.equals("tblpXSpec"))
        position.setAlignment(ST_XAlign.parseXAlign(value).getCode());
      else if (localName.equals("tblpX"))
        position.setPadding(Integer.parseInt(value));
      else if (localName.equals("tblpYSpec"))
        position.setSpacing(ST_YAlign.parseYAlign(value).getCode());
      else if (localName.equals("tblpY"))
        position.setGap(Integer.parseInt(value));
    }
    // If no listed attribute set anything, nothing is added to the model and the table's column
    // count is left unchanged. Otherwise the stored index is what setColumnCount receives.
    if (!position.isEmpty())
    {
      int index = this.context.documentModel.addTableProperties(position);
      SectionProperties properties = (SectionProperties)this.context.tableStack.peek();
      properties.setColumnCount(index);
    }
  }
}
