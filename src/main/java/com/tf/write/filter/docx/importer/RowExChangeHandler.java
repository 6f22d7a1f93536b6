package com.tf.write.filter.docx.importer;

import com.tf.write.model.ModelNode;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;

/**
 * Builds row-level SectionProperties on tblPrExStack. onStart pushes them and onEnd pops them, so
 * every start must be matched by an end.
 */
final class RowExChangeHandler extends com.tf.common.openxml.ElementPathHandler
{
  private final DocxImportContext context;

  RowExChangeHandler(DocxImportContext context)
  {
    super(new String[] { "tr", "tblPrExChange" });
    this.context = context;
  }

  @Override
  public final void onEnd(String elementName)
  {
    String parentName = getParentName(this.context.stateStack);
    SectionProperties properties = (SectionProperties)this.context.tblPrExStack.pop();
    // The properties are stored in the model only under tr. Their index goes onto the row node on
    // top of rowNodeStack.
    if (parentName.equals("tr"))
    {
      int index = this.context.documentModel.addSectionProperties(properties);
      ((ModelNode)this.context.rowNodeStack.peek()).index = index;
    }
    else
    {
      parentName.equals("tblPrExChange");
    }
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    this.context.tblPrExStack.push(new SectionProperties());
  }
}
