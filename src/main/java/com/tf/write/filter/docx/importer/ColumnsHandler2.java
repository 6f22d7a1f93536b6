package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.CellBorderProperties;

import org.xml.sax.Attributes;

/**
  <complexType name="CT_DecimalNumber">
    <attribute name="val" type="s:ST_DecimalNumber" use="required"/>
  </complexType>
 */

final class ColumnsHandler2 extends TrPrHandler {
    
    private final DocxImportContext context;
    
    ColumnsHandler2(DocxImportContext context) {
        this.context = context;
    }

    /**
     * The required decimal val is stored unchanged as the height of the cell properties at the top
     * of rowPropsStack. A missing or non-numeric val throws.
     */
    @Override
    public void onStart(String uri, Attributes attributes) {
        CellBorderProperties current = (CellBorderProperties) context.rowPropsStack.peek();
        
        String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        int twip = Integer.parseInt(val);
        current.setHeight(twip);
    }

}
