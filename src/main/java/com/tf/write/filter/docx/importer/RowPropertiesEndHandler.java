/*
 * When the handled element sits directly under trPr, onStart records a formatting revision as the
 * owner of the row properties at the top of rowPropsStack. At the element's end, annotationStack
 * is popped under the same parent test, and other parents do nothing.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.RevisionProperties;

import org.xml.sax.Attributes;

final class RowPropertiesEndHandler extends TrPrHandler
{
  private final DocxImportContext context;

  RowPropertiesEndHandler(DocxImportContext context)
  {
    this.context = context;
  }

  @Override
  public final void onEnd(String elementName)
  {
    if (getParentName(this.context.stateStack).equals("trPr"))
      this.context.annotationStack.pop();
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    if (getParentName(this.context.stateStack).equals("trPr"))
    {
      RevisionProperties revision = new RevisionProperties();
      revision.setType("Word.Formatting");
      this.context.readRevisionInfo(revision, attributes);
      CellBorderProperties properties = (CellBorderProperties)this.context.rowPropsStack.peek();
      // A previous owner revision becomes the new one's parent, chaining successive changes.
      RevisionProperties previous = properties.getOwner();
      if (previous != null)
        revision.setParentRevision(previous);
      properties.setOwner(revision);
    }
  }
}
