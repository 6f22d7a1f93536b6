/*
 * Handles a spacing element in one of two ways, chosen by its parent. Under rPr, val is read as a
 * signed twips measure and set as the character spacing of the default run properties. Under pPr,
 * each attribute is matched by local name and written to the matching spacing field of the
 * paragraph properties on top of paraPropsStack. Attributes with other names are ignored, and
 * fields whose attributes are absent keep their values.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.ST_LineSpacingRule;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.docx.types.SignedTwipsMeasureParser;
import com.tf.write.filter.docx.types.TwipsMeasureParser;
import com.tf.write.model.properties.ParagraphProperties;

import org.xml.sax.Attributes;

final class SpacingHandler extends ElementPathHandler {

    private final DocxImportContext context;

    SpacingHandler(DocxImportContext context) {
        super(new String[]{"rPr", "pPr"});

        this.context = context;
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        final String parentName = getParentName(context.stateStack);

        if(parentName.equals("rPr")) {
            final int val = SignedTwipsMeasureParser
                    .parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));

            context.defaultProps.setSpacing(val);
        } else if(parentName.equals("pPr")) {
            ParagraphProperties para = (ParagraphProperties) context.paraPropsStack.peek();
            // Walking every attribute means only the attributes that are present are applied, and
            // they are matched by local name alone, without checking the namespace.
            int length = attributes.getLength();
            for(int i = 0; i < length; i++) {
                String thisName = attributes.getLocalName(i);
                String thisValue = attributes.getValue(i);
                if(thisName.equals("before")) {
                    para.setSpacingBeforeValue(TwipsMeasureParser.parse(thisValue));
                } else if(thisName.equals("beforeLines")) {
                    // Line counts are parsed as plain integers and passed through
                    // DocxImportContext.doubleSize before they are stored; a non-integer value
                    // throws NumberFormatException.
                    para.setSpacingBeforeLines(DocxImportContext.doubleSize(Integer.parseInt(thisValue)));
                } else if(thisName.equals("beforeAutospacing")) {
                    para.setSpacingBeforeAuto(ST_OnOff.parse(thisValue).isOn());
                } else if(thisName.equals("after")) {
                    para.setSpacingAfterValue(TwipsMeasureParser.parse(thisValue));
                } else if(thisName.equals("afterLines")) {
                    para.setSpacingAfterLines(DocxImportContext.doubleSize(Integer.parseInt(thisValue)));
                } else if(thisName.equals("afterAutospacing")) {
                    para.setSpacingAfterAuto(ST_OnOff.parse(thisValue).isOn());
                } else if(thisName.equals("line")) {
                    para.setSpacingLine(SignedTwipsMeasureParser.parse(thisValue));
                } else if(thisName.equals("lineRule")) {
                    // lineRule is stored as the integer code of ST_LineSpacingRule, separately
                    // from line, so the two attributes can arrive in either order.
                    para.setLineRule(ST_LineSpacingRule.parse(thisValue).getValue());
                }
            }
        }
    }
}
