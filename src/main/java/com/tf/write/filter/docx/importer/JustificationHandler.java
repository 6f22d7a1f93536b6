/*
 * Parses w:val as an ST_Jc value and stores its integer through a setter chosen by the parent
 * element: setAlignValue on the top paragraph properties under pPr, setHeaderDistance on the top
 * of tableStack under tblPr or of tblPrExStack under tblPrEx, and setOffset on the top row
 * properties under trPr. Any other parent parses the value and stores nothing.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_Jc;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.SectionProperties;

import com.tf.common.openxml.ElementPathHandler;

import org.xml.sax.Attributes;

final class JustificationHandler extends ElementPathHandler
{
    private final DocxImportContext context;

    JustificationHandler(DocxImportContext context)
    {
        // Lists the four parent elements whose branches below store a value.
        super(new String[] { "pPr", "tblPr", "tblPrEx", "trPr" });
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        String parentName = getParentName(context.stateStack);
        final int align = ST_Jc.parse(value).getValue();
        if (parentName.equals("pPr")) {
            ParagraphProperties paraProp = (ParagraphProperties)context.paraPropsStack.peek();
            paraProp.setAlignValue(align);
        } else if (parentName.equals("tblPr")) {
            // The cast requires the top of tableStack to be SectionProperties, otherwise
            // ClassCastException is thrown.
            SectionProperties sectProp = (SectionProperties)context.tableStack.peek();
            sectProp.setHeaderDistance(align);
        } else if (parentName.equals("tblPrEx")) {
            SectionProperties sectProp = (SectionProperties)context.tblPrExStack.peek();
            sectProp.setHeaderDistance(align);
        } else if (parentName.equals("trPr")) {
            CellBorderProperties borderProp = (CellBorderProperties)context.rowPropsStack.peek();
            borderProp.setOffset(align);
        }
    }
}
