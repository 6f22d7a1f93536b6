/*
 * Reads an on/off val attribute and passes the result to setKeepLines on the ParagraphProperties2
 * object on top of sectPropsStack.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.ParagraphProperties2;

import org.xml.sax.Attributes;

final class SectionOnOffHandler extends SectPrHandler2
{
  private final DocxImportContext context;

  SectionOnOffHandler(DocxImportContext context)
  {
    this.context = context;
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    boolean on = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
    // If the top entry is of any other type, the cast throws ClassCastException before the flag is
    // set.
    ParagraphProperties2 properties = (ParagraphProperties2)this.context.sectPropsStack.peek();
    properties.setKeepLines(on);
  }
}
