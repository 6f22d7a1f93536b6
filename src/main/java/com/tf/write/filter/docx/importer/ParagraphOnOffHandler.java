/*
 * Reads an on/off val attribute and passes the result to setTopLinePunct on the paragraph
 * properties on top of paraPropsStack.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.ParagraphProperties;

import org.xml.sax.Attributes;

final class ParagraphOnOffHandler extends ParagraphPrHandler
{
  private final DocxImportContext context;

  ParagraphOnOffHandler(DocxImportContext context)
  {
    this.context = context;
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    boolean on = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).isOn();
    // The stack is only peeked, so the entry stays in place for the handler that pushed it to pop.
    ParagraphProperties properties = (ParagraphProperties)this.context.paraPropsStack.peek();
    properties.setTopLinePunct(on);
  }
}
