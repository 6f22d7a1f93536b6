package com.tf.write.filter.docx.importer;

import com.tf.write.model.ModelNode;
import com.tf.write.model.properties.CellLayoutProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.TableCellProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Cell properties are pushed onto cellPropsStack in onStart and popped in onEnd. The parent element
 * decides where the finished properties go.
 */
final class CellHandler extends com.tf.common.openxml.ElementPathHandler
{
  private final DocxImportContext context;

  CellHandler(DocxImportContext context)
  {
    super(new String[] { "tc", "style", "tblStylePr", "tcPrChange" });
    this.context = context;
  }

  @Override
  public final void onEnd(String elementName)
  {
    String parentName = getParentName(this.context.stateStack);
    TableCellProperties properties = (TableCellProperties)this.context.cellPropsStack.pop();
    // Under tc, the stored properties' index is put on the cell node on top of cellNodeStack.
    if (parentName.equals("tc"))
    {
      int index = this.context.documentModel.addTableCellProperties(properties);
      ((ModelNode)this.context.cellNodeStack.peek()).index = index;
    }
    else if (parentName.equals("style"))
    {
      // Under style, a table style (type 2) must be open, otherwise a SAXException is thrown.
      if ((this.context.currentStyle == null) || (this.context.currentStyle.getStyleType() != 2))
        throw sneakyThrow(new SAXException());
      int index = this.context.documentModel.addTableCellProperties(properties);
      this.context.currentStyle.setInt(CellLayoutProperties.ALIGN_INDEX, index);
    }
    else if (parentName.equals("tblStylePr"))
    {
      // Under tblStylePr, the index goes to the styleOverrideProps set by TblStyleOverrideHandler.
      int index = this.context.documentModel.addTableCellProperties(properties);
      this.context.styleOverrideProps.setPadding(index);
    }
    else if (parentName.equals("tcPrChange"))
    {
      // Under tcPrChange, the object is kept on the revision without being added to the model.
      RevisionProperties revision = (RevisionProperties)this.context.annotationStack.peek();
      revision.setRevisionData(properties);
    }
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    this.context.cellPropsStack.push(new TableCellProperties());
  }

  // Throws a checked exception from a method that does not declare it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
}
