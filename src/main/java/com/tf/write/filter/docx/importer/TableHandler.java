package com.tf.write.filter.docx.importer;

import com.tf.write.constant.BorderConstants;
import com.tf.write.model.CompositeElement;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;

final class TableHandler extends com.tf.common.openxml.ElementPathHandler
{
  private final DocxImportContext context;

  TableHandler(DocxImportContext context)
  {
    super(new String[] { "tbl", "customXml", "sdtContent" });
    this.context = context;
  }

  @Override
  public final void onEnd(String elementName)
  {
    // Pops the row that onStart pushed onto rowNodeStack.
    ModelNode row = (ModelNode)this.context.rowNodeStack.pop();
    Story story = row.story;
    // Closing hidden cell holding one empty paragraph
    CompositeElement cell = story.createElement(WordElementTag.tc, row);
    TableCellProperties properties = new TableCellProperties();
    // hideMark marks this extra cell as hidden. It is appended after all the real cells.
    properties.setHideMark(true);
    cell.index = this.context.documentModel.addTableCellProperties(properties);
    CompositeElement paragraph = story.createElement(WordElementTag.p, cell);
    cell.appendChild(paragraph);
    PositionedRange range = story.createRange(paragraph);
    range.index = this.context.paragraphPropertyId;
    this.context.appendTextRun(paragraph, range, BorderConstants.DEFAULT);
    row.appendChild(cell);
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    // A row is created only for an element directly inside tbl. It is appended to the table on top
    // of tableContainerStack and pushed for the cell handlers.
    if (getParentName(this.context.stateStack).equals("tbl"))
    {
      ModelNode table = (ModelNode)this.context.tableContainerStack.peek();
      CompositeElement row = table.story.createElement(WordElementTag.tr, table);
      table.appendChild(row);
      this.context.rowNodeStack.push(row);
    }
  }
}
