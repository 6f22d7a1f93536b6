/*
 * Reads a frame properties element into a new frame object attached to the current paragraph
 * properties. Each attribute is matched by its local name and parsed with the parser for its
 * schema type. Each recognised attribute is stored through one setter of the frame object, and
 * unknown attributes are skipped. Attributes absent from the element leave their setters uncalled.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_DropCap;
import com.tf.write.filter.docx.types.ST_HAnchor;
import com.tf.write.filter.docx.types.ST_HeightRule;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.docx.types.ST_VAnchor;
import com.tf.write.filter.docx.types.ST_Wrap;
import com.tf.write.filter.docx.types.ST_XAlign;
import com.tf.write.filter.docx.types.ST_YAlign;
import com.tf.write.filter.docx.types.SignedTwipsMeasureParser;
import com.tf.write.filter.docx.types.TwipsMeasureParser;
import com.tf.write.model.properties.CellStyleProperties;
import com.tf.write.model.properties.ParagraphProperties;

import org.xml.sax.Attributes;

/**
  <complexType name="CT_FrameProperties">
    <attribute name="dropCap" type="w:ST_DropCap"/>
    <attribute name="lines" type="w:ST_DecimalNumber"/>
    <attribute name="w" type="w:ST_TwipsMeasure"/>
    <attribute name="h" type="w:ST_TwipsMeasure"/>
    <attribute name="vSpace" type="w:ST_TwipsMeasure"/>
    <attribute name="hSpace" type="w:ST_TwipsMeasure"/>
    <attribute name="wrap" type="w:ST_Wrap"/>
    <attribute name="hAnchor" type="w:ST_HAnchor"/>
    <attribute name="vAnchor" type="w:ST_VAnchor"/>
    <attribute name="x" type="s:ST_SignedTwipsMeasure"/>
    <attribute name="xAlign" type="w:ST_XAlign"/>
    <attribute name="y" type="s:ST_SignedTwipsMeasure"/>
    <attribute name="yAlign" type="w:ST_YAlign"/>
    <attribute name="hRule" type="w:ST_HeightRule"/>
    <attribute name="anchorLock" type="s:ST_OnOff"/>
  </complexType>
 */

final class FramePrHandler2 extends ParagraphPrHandler {
    
    private final DocxImportContext context;
    
    FramePrHandler2(DocxImportContext context) {
        this.context = context;
    }

    /**
     * The frame is attached to the paragraph properties at the top of paraPropsStack before any
     * attribute is read, so an element with no attributes still gets an empty frame.
     */
    @Override
    public void onStart(String uri, Attributes attributes) {
        CellStyleProperties props = new CellStyleProperties();
        ParagraphProperties parent = (ParagraphProperties) context.paraPropsStack.peek();
        // Attached before the loop, so the frame is already on the paragraph even if a later
        // attribute fails to parse.
        parent.setFramePr(props);
        
        // The uri parameter is reused to hold each attribute's local name; namespaces are not
        // compared, so attributes with the same local name in different namespaces are treated
        // alike.
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            uri = attributes.getLocalName(i);
            String val = attributes.getValue(i);

            // Enumerated attributes are stored as their parsed integer value or code, never as the
            // attribute text.
            if (uri.equals("dropCap")) {
                int v = ST_DropCap.parse(val).getValue();
                props.setTopMargin(v);
            } else if (uri.equals("lines")) {
                // lines is a plain decimal number, so a non-numeric value throws
                // NumberFormatException.
                int v = Integer.parseInt(val);
                props.setWidth(v);
            } else if (uri.equals("w")) {
                // w, h, vSpace and hSpace use the unsigned twips parser, while x and y below use
                // the signed one, so only the two offsets are read as signed measures.
                int v = TwipsMeasureParser.parse(val);
                props.setPaddingTop(v);
            } else if (uri.equals("h")) {
                int v = TwipsMeasureParser.parse(val);
                props.setLeftMargin(v);
            } else if (uri.equals("vSpace")) {
                int v = TwipsMeasureParser.parse(val);
                props.setPaddingRight(v);
            } else if (uri.equals("hSpace")) {
                int v = TwipsMeasureParser.parse(val);
                props.setSpacing(v);
            } else if (uri.equals("wrap")) {
                // wrap, vAnchor, xAlign and yAlign go through their own parse method and getCode,
                // while dropCap, hAnchor and hRule use parse and getValue.
                int v = ST_Wrap.parseWrap(val).getCode();
                props.setPaddingBottom(v);
            } else if (uri.equals("hAnchor")) {
                int v = ST_HAnchor.parse(val).getValue();
                props.setBottomMargin(v);
            } else if (uri.equals("vAnchor")) {
                int v = ST_VAnchor.parseVAnchor(val).getCode();
                props.setPaddingLeft(v);
            } else if (uri.equals("x")) {
                int v = SignedTwipsMeasureParser.parse(val);
                props.setBorderTop(v);
            } else if (uri.equals("xAlign")) {
                int v = ST_XAlign.parseXAlign(val).getCode();
                props.setBorderBottom(v);
            } else if (uri.equals("y")) {
                int v = SignedTwipsMeasureParser.parse(val);
                props.setBorderLeft(v);
            } else if (uri.equals("yAlign")) {
                int v = ST_YAlign.parseYAlign(val).getCode();
                props.setBorderRight(v);
            } else if (uri.equals("hRule")) {
                int v = ST_HeightRule.parse(val).getValue();
                props.setHeight(v);
            } else if (uri.equals("anchorLock")) {
                // anchorLock is the only boolean attribute and is stored through setFlag.
                boolean v = ST_OnOff.parse(val).isOn();
                props.setFlag(v);
            }
        }
    }

}
