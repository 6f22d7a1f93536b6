/*
 * Parses a text direction value and stores its code in the properties of whichever element holds
 * it. The parent element, read from the state stack, picks the target: paragraph, cell or section
 * properties, each taken from the top of its own stack.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_TextDirection;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;

final class TextDirectionHandler2 extends com.tf.common.openxml.ElementPathHandler
{
  private final DocxImportContext context;

  TextDirectionHandler2(DocxImportContext context)
  {
    // These are the three parent elements the handler is registered for.
    super(new String[] { "pPr", "tcPr", "sectPr" });
    this.context = context;
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    String parentName = getParentName(this.context.stateStack);
    // The value is parsed before the parent is checked, so it is parsed even under a parent that
    // none of the branches below match; in that case nothing is stored.
    int direction = ST_TextDirection.parseTextDirection(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).getCode();
    if (parentName.equals("pPr"))
    {
      ((ParagraphProperties)this.context.paraPropsStack.peek()).setTextDirection(direction);
    }
    else if (parentName.equals("tcPr"))
    {
      TableCellProperties properties = (TableCellProperties)this.context.cellPropsStack.peek();
      // For a cell, the direction code goes into the colSpan slot.
      properties.setColSpan(direction);
    }
    else if (parentName.equals("sectPr"))
    {
      ParagraphProperties2 properties = (ParagraphProperties2)this.context.sectPropsStack.peek();
      // For a section, the properties on top of the section stack are cast to
      // ParagraphProperties2, and the code goes into the weight slot.
      properties.setWeight(direction);
    }
  }
}
