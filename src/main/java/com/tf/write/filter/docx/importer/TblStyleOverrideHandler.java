package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_TblStyleOverrideType;
import com.tf.write.model.properties.CellLayoutProperties;
import com.tf.write.model.properties.CellMarginProperties;
import com.tf.write.model.struct.FixedPropertySet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TblStyleOverrideHandler extends StyleHandler
{
  private final DocxImportContext context;

  TblStyleOverrideHandler(DocxImportContext context)
  {
    this.context = context;
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    // This is valid only while a table style (type 2) is being read. Otherwise a SAXException is
    // thrown, although it is not declared.
    if ((this.context.currentStyle == null) || (this.context.currentStyle.getStyleType() != 2))
      throw sneakyThrow(new SAXException());
    CellLayoutProperties style = (CellLayoutProperties)this.context.currentStyle;
    FixedPropertySet overrides = style.getCellFormat();
    // The override set is created on first use and attached to the style, so later overrides add
    // to the same set.
    if (overrides == null)
    {
      overrides = new FixedPropertySet();
      style.setCellFormat(overrides);
    }
    // The new styleOverrideProps is stored under the override type's code. Nested handlers under
    // tblStylePr then write their indexes into it.
    this.context.styleOverrideProps = new CellMarginProperties();
    overrides.set(ST_TblStyleOverrideType.parseTblStyleOverrideType(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type")).getCode(), this.context.styleOverrideProps);
  }

  // Throws a checked exception from a method that does not declare it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
}
