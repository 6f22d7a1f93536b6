package com.tf.write.filter.docx.importer;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.docx.types.ST_TextAlignment;
import com.tf.write.model.properties.ParagraphProperties;

import org.xml.sax.Attributes;

final class ParagraphAlignmentHandler extends ParagraphPrHandler
{
  private final DocxImportContext context;

  ParagraphAlignmentHandler(DocxImportContext context)
  {
    this.context = context;
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    int alignment = ST_TextAlignment.parseTextAlignment(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")).getCode();
    // Only codes 0 to 4 are applied to the paragraph properties on paraPropsStack. Any other code
    // is dropped, with a trace in debug builds only.
    switch (alignment)
    {
    case 0:
    case 1:
    case 2:
    case 3:
    case 4:
      ((ParagraphProperties)this.context.paraPropsStack.peek()).setTextAlign(alignment);
      break;
    default:
      if (DebugLog.DEBUG)
        DebugLog.checkTrace(false, true);
      break;
    }
  }
}
