/*
 * When the handled element sits directly under tcPr, onStart records a formatting revision on the
 * cell properties at the top of cellPropsStack. onEnd pops annotationStack under the same parent
 * test, and any other parent leaves both methods doing nothing.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;

final class CellPropertiesHandler extends TablePrHandler
{
  private final DocxImportContext context;

  CellPropertiesHandler(DocxImportContext context)
  {
    this.context = context;
  }

  @Override
  public final void onEnd(String elementName)
  {
    if (getParentName(this.context.stateStack).equals("tcPr"))
      this.context.annotationStack.pop();
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    if (getParentName(this.context.stateStack).equals("tcPr"))
    {
      RevisionProperties revision = new RevisionProperties();
      revision.setType("Word.Formatting");
      this.context.readRevisionInfo(revision, attributes);
      TableCellProperties properties = (TableCellProperties)this.context.cellPropsStack.peek();
      // An existing revision becomes the new one's parent, so repeated changes form a chain ending
      // at the newest.
      RevisionProperties previous = properties.getRevision();
      if (previous != null)
        revision.setParentRevision(previous);
      properties.setRevision(revision);
    }
  }
}
