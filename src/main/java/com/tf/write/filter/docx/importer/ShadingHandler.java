/*
 * Parses a w:shd element into a Shading and routes it by parent element: rPr goes to the default
 * run properties, pPr to the paragraph properties on top of paraPropsStack, tcPr to the cell
 * properties on top of cellPropsStack, and tblPr and tblPrEx to the objects on top of tableStack
 * and tblPrExStack. Both colors pass through toOpaqueColor before they are stored. Any exception
 * while parsing or routing is logged, and the element is skipped, so a single bad shading does not
 * stop the import.
 */
package com.tf.write.filter.docx.importer;

import com.tf.base.TFLog;
import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.HexColorParser;
import com.tf.write.filter.docx.types.ST_Shd;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.WordColor;

import org.xml.sax.Attributes;

final class ShadingHandler extends ElementPathHandler {

    private final DocxImportContext context;

    ShadingHandler(DocxImportContext context) {
        super(new String[]{"rPr", "pPr", "tcPr", "tblPr", "tblPrEx"});

        this.context = context;
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        try {
            // -1 marks a missing val; in that case the Shading keeps its own default style.
            int style = -1;
            String val = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
            if(val != null) {
                ST_Shd shd = ST_Shd.parse(val);
                style = shd.getValue();
            }

            WordColor autoColor = WordColor.AUTO;
            WordColor color = HexColorParser.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color"));
            WordColor fill = HexColorParser.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fill"));
            
            Shading shadingProps = new Shading();
            if(style >= 0) {
                shadingProps.style = style;
            }
            shadingProps.color = DocxImportContext.toOpaqueColor(color);
            shadingProps.fill = DocxImportContext.toOpaqueColor(fill);

            // Under any parent name other than these five, the Shading is built but not stored.
            final String parentName = getParentName(context.stateStack);
            if(parentName.equals("rPr")) {
                context.defaultProps.setShading(shadingProps);
            } else if(parentName.equals("pPr")) {
                ParagraphProperties para = (ParagraphProperties) context.paraPropsStack.peek();
                para.setShade(shadingProps);
            } else if(parentName.equals("tcPr")) {
                TableCellProperties cell = (TableCellProperties) context.cellPropsStack.peek();
                cell.setWidth(shadingProps);
            } else if(parentName.equals("tblPr")) {
                SectionProperties sect = (SectionProperties) context.tableStack.peek();
                sect.setLineNumbering(shadingProps);
            } else if(parentName.equals("tblPrEx")) {
                SectionProperties sect = (SectionProperties) context.tblPrExStack.peek();
                sect.setLineNumbering(shadingProps);
            }
        } catch(Exception ex) {
            // A parse error or a cast of a stack top to the wrong type ends up here and is logged
            // instead of reaching the parser's caller.
            TFLog.error(TFLog.Category.WRITE, "invalid w:shd tag.", ex);
        }
    }
}
