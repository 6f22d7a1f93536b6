package com.tf.write.filter.docx.importer;

import com.tf.write.model.ModelNode;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.CellLayoutProperties;
import com.tf.write.model.properties.RevisionProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Row properties are pushed onto rowPropsStack in onStart and popped in onEnd. The parent element
 * decides where the finished properties go.
 */
final class RowPropertiesHandler extends com.tf.common.openxml.ElementPathHandler
{
  private final DocxImportContext context;

  RowPropertiesHandler(DocxImportContext context)
  {
    super(new String[] { "tr", "style", "tblStylePr", "trPrChange" });
    this.context = context;
  }

  @Override
  public final void onEnd(String elementName)
  {
    String parentName = getParentName(this.context.stateStack);
    CellBorderProperties properties = (CellBorderProperties)this.context.rowPropsStack.pop();
    // Under tr, the stored properties' index is put on the row node on top of rowNodeStack.
    if (parentName.equals("tr"))
    {
      int index = this.context.documentModel.addCellBorderProperties(properties);
      ((ModelNode)this.context.rowNodeStack.peek()).index = index;
    }
    else if (parentName.equals("style"))
    {
      // Under style, a table style (type 2) must be open, otherwise a SAXException is thrown.
      if ((this.context.currentStyle == null) || (this.context.currentStyle.getStyleType() != 2))
        throw sneakyThrow(new SAXException());
      int index = this.context.documentModel.addCellBorderProperties(properties);
      this.context.currentStyle.setInt(CellLayoutProperties.PADDING_INDEX, index);
    }
    else if (parentName.equals("tblStylePr"))
    {
      // Under tblStylePr, the index goes to the styleOverrideProps set by TblStyleOverrideHandler.
      int index = this.context.documentModel.addCellBorderProperties(properties);
      this.context.styleOverrideProps.setBottom(index);
    }
    else if (parentName.equals("trPrChange"))
    {
      // Under trPrChange, the object is kept on the revision without being added to the model.
      RevisionProperties revision = (RevisionProperties)this.context.annotationStack.peek();
      revision.setRevisionData(properties);
    }
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    this.context.rowPropsStack.push(new CellBorderProperties());
  }

  // Throws a checked exception from a method that does not declare it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
}
