package com.tf.write.filter.docx.importer;

import com.tf.write.constant.BorderConstants;
import com.tf.write.model.CompositeElement;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;

import org.xml.sax.Attributes;

final class RowHandler extends com.tf.common.openxml.ElementPathHandler
{
  private final DocxImportContext context;

  RowHandler(DocxImportContext context)
  {
    super(new String[] { "tr", "customXml", "sdtContent" });
    this.context = context;
  }

  @Override
  public final void onEnd(String elementName)
  {
    // Pops the cell that onStart pushed onto cellNodeStack.
    ModelNode cell = (ModelNode)this.context.cellNodeStack.pop();
    // An empty cell still gets one paragraph
    if (cell.getChildCount() == 0)
    {
      Story story = cell.story;
      CompositeElement paragraph = story.createElement(WordElementTag.p, cell);
      cell.appendChild(paragraph);
      PositionedRange range = story.createRange(paragraph);
      // The placeholder paragraph's range takes createSectPrTimer as its properties index before a
      // default run is appended.
      range.index = this.context.paragraphPropertyId;
      this.context.appendTextRun(paragraph, range, BorderConstants.DEFAULT);
    }
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    // A cell is created only for an element directly inside tr. It is appended to the row on top
    // of rowNodeStack and pushed so that nested handlers can reach it.
    if (getParentName(this.context.stateStack).equals("tr"))
    {
      ModelNode row = (ModelNode)this.context.rowNodeStack.peek();
      CompositeElement cell = row.story.createElement(WordElementTag.tc, row);
      row.appendChild(cell);
      this.context.cellNodeStack.push(cell);
    }
  }
}
