/*
 * Reads an indentation element's attributes into the paragraph properties on top of
 * paraPropsStack. For each side, one of a character-count attribute and a measure attribute wins,
 * and hanging is stored as a negative first line. Character counts are then turned into measures
 * through the context's doubleSize, depending on which numbered fields are set. For a paragraph
 * whose node sits directly under a section node, it compares the indents with the section's values
 * and sets field 8, 9 or 14 when a check goes negative.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.SignedTwipsMeasureParser;
import com.tf.write.model.ModelNode;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphProperties2;

import org.xml.sax.Attributes;

final class ParagraphIndentHandler extends ParagraphPrHandler
{
    private final DocxImportContext handler;

    ParagraphIndentHandler(DocxImportContext docxImportHandler)
    {
        handler = docxImportHandler;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        // The indents are written to the properties on top of paraPropsStack.
        ParagraphProperties properties = (ParagraphProperties)handler.paraPropsStack.peek();
        String leftChars = null;
        String left = null;
        String rightChars = null;
        String right = null;
        String hangingChars = null;
        String hanging = null;
        String firstLineChars = null;
        String firstLine = null;
        // The name parameter is reused as the loop variable, so the element name is gone after
        // this loop. Unknown attributes are ignored, and a repeated name keeps its last value.
        for (int alen = attributes.getLength(), i = 0; i < alen; i++)
        {
            name = attributes.getLocalName(i);
            String value = attributes.getValue(i);
            if (name.equals("leftChars"))
                leftChars = value;
            else if (name.equals("left"))
                left = value;
            else if (name.equals("rightChars"))
                rightChars = value;
            else if (name.equals("right"))
                right = value;
            else if (name.equals("hangingChars"))
                hangingChars = value;
            else if (name.equals("hanging"))
                hanging = value;
            else if (name.equals("firstLineChars"))
                firstLineChars = value;
            else if (name.equals("firstLine"))
                firstLine = value;
        }

        // leftChars wins unless it is 0 and left is present. For example, leftChars=0 with
        // left=720 sets the left value 720, while leftChars=200 sets 200 chars whatever left
        // holds.
        if (leftChars != null)
        {
            int chars = Integer.parseInt(leftChars);
            if (left == null || chars != 0)
            {
                properties.setLeftChars(chars);
            }
            else
            {
                properties.setLeftValue(SignedTwipsMeasureParser.parse(left));
            }
        }
        else if (left != null)
        {
            properties.setLeftValue(SignedTwipsMeasureParser.parse(left));
        }
        // rightChars wins over right whenever present, even when it is 0, unlike leftChars.
        if (rightChars != null)
        {
            properties.setRightChars(Integer.parseInt(rightChars));
        }
        else if (right != null)
        {
            properties.setRightValue(SignedTwipsMeasureParser.parse(right));
        }

        // hanging becomes a negative first line; e.g. hanging=360 gives -360. The order is
        // hangingChars, then hanging, firstLineChars, firstLine; like leftChars, a hangingChars of
        // 0 falls back to hanging. left is reapplied when leftChars is 0.
        if (hangingChars != null && (hanging == null || Integer.parseInt(hangingChars) != 0))
        {
            // For example, hangingChars=100 stores -100 as the first-line chars.
            properties.setFirstLineCharsValue(-Integer.parseInt(hangingChars));
            if (left != null && properties.getLeftCharsValue() == 0)
            {
                properties.setLeftValue(SignedTwipsMeasureParser.parse(left));
            }
        }
        else if (hanging != null)
        {
            properties.setFirstLineValue(-SignedTwipsMeasureParser.parse(hanging));
            if (left != null && properties.getLeftCharsValue() == 0)
            {
                properties.setLeftValue(SignedTwipsMeasureParser.parse(left));
            }
        }
        else if (firstLineChars != null)
        {
            properties.setFirstLineCharsValue(Integer.parseInt(firstLineChars));
        }
        else if (firstLine != null)
        {
            properties.setFirstLineValue(SignedTwipsMeasureParser.parse(firstLine));
        }

        // When field 8 is unset and field 10 is set, a nonzero left chars value becomes the left
        // value through doubleSize, whether or not a list is set.
        if (!properties.isFieldSet(8)
            && properties.isFieldSet(10))
        {
            if (properties.getListPr() != null) {
                int leftChar = properties.getLeftCharsValue();
                if (leftChar != 0) {
                    properties.setLeftValue(handler.doubleSize(leftChar));
                }
            } else {
                int leftChar = properties.getLeftCharsValue();
                if (leftChar != 0) {
                    properties.setLeftValue(handler.doubleSize(leftChar));
                }
            }
        }

        // Convert the measurement set by rightChars.
        if (properties.isFieldSet(11))
        {
            properties.setRightValue(handler.doubleSize(properties.getRightCharsValue()));
        }
        else if (properties.isFieldSet(9))
        {
            properties.setRightValue(properties.getRightValue());
        }

        // Convert the measurement set by firstLineChars and adjust the left indent
        // for a hanging indent.
        if (properties.isFieldSet(15))
        {
            // A negative first-line chars value with fields 8 and 10 set also moves the left
            // value. For example, -100 with left chars 200 gives doubleSize(100 + 200) =
            // doubleSize(300).
            int indent = properties.getFirstLineCharsValue();
            properties.setFirstLineValue(handler.doubleSize(indent));
            if (indent < 0
                && properties.isFieldSet(8)
                && properties.isFieldSet(10))
            {
                properties.setLeftValue(handler.doubleSize(indent * -1 + properties.getLeftCharsValue()));
            }
        }
        else if (properties.isFieldSet(14))
        {
            // Here only the chars part goes through doubleSize. For example, a first line of -360
            // with left chars 100 gives 360 + doubleSize(100).
            int indent = properties.getFirstLineValue();
            if (indent < 0
                && properties.isFieldSet(8)
                && properties.isFieldSet(10))
            {
                properties.setLeftValue(indent * -1 + handler.doubleSize(properties.getLeftCharsValue()));
            }
        }

        // For a paragraph whose parent is a section, flag indents that exceed the section's values.
        if ("p".equals(getGrandparentName(handler.stateStack)))
        {
            // The check uses the parent of the node on top of paragraphStack, and pp.index selects
            // that section's declared properties.
            ModelNode pp = ((ModelNode)handler.paragraphStack.peek()).parent;
            if (pp != null && pp.getKind().name.equals(WordElementTag.sect.name))
            {
                // Defaults from ParagraphProperties2 fields 11, 16 and 18 are used when the
                // section declares nothing. Otherwise getOutline, getBorderWidth and getNumbering
                // replace pageWidth, border and hPadding.
                int pageWidth = ParagraphProperties2.getDefaultValue(11);
                int border = ParagraphProperties2.getDefaultValue(16);
                int hPadding = ParagraphProperties2.getDefaultValue(18);
                ParagraphProperties2 declaredProperties = handler.documentModel.getParagraphProperties2(pp.index);
                if (declaredProperties != null)
                {
                    pageWidth = declaredProperties.getOutline();
                    border = declaredProperties.getBorderWidth();
                    hPadding = declaredProperties.getNumbering();
                }
                // Absolute values are compared. For example, pageWidth 1000, border 0 and left
                // -1200 give 1000 - 1200 + 0 = -200 < 0, so field 8 is set.
                if (pageWidth - Math.abs(properties.getLeftValue()) + border < 0)
                    properties.setField(8);
                if (hPadding + (pageWidth - Math.abs(properties.getRightValue())) < 0)
                    properties.setField(9);
                if (pageWidth - Math.abs(properties.getFirstLineValue()) + border < 0)
                    properties.setField(14);
            }
        }
    }
}
