package com.tf.show.doc.text;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.common.dlg.DateShowFormats;
import com.tf.common.dlg.LanguageId;
import com.tf.common.i18n.LocaleCodes;
import com.tf.drawing.ClientTextbox;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.doc.DocumentContext;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.util.PlaceholderUtil;

import java.awt.Color;
import java.util.Iterator;
import java.util.Locale;

/**
 * A class includes the utilities for show text package.
 */
public final class ShowTextUtils {

    /**
     * Removes text from the given document.
     * 
     * @param document the document that removes from
     * @param offset   the start offset of removal
     * @param length   the length to remove
     * @return the final offset after removal
     */
    public static int removeText(DefaultStyledDocument document, int offset, int length) {
        if (offset >= 0 && document != null) {
            if (offset + length > document.getLength()) {
                if (offset > 0) {
                    offset--;
                } else {
                    length--;
                }
            }
            try {
                document.remove(offset, length);
            } catch (Throwable e) {
                TFLog.d(Category.SHOW, e.getMessage(), e);
            }
        }
        return offset;
    }

    /**
     * Returns the style kind(none, image, number) of the paragraph attributes element.
     * 
     * @param pAttrs
     *            paragraph attributes
     * @return the style kind(none, image, number)
     */
    public static int getStyleKind(AttributeSet2 pAttrs) {
        int bulletKind = 0; // NONE;
        if (pAttrs != null) {
            if (TextAttributes.isBulletNumberOn(pAttrs) == true) {
                bulletKind = 2; // NUMBER;
            } else if (TextAttributes.isBulletImageOn(pAttrs) == true) {
                bulletKind = 1; // IMAGE;
            }
        }
        return bulletKind;
    }

    /**
     * Returns the text document of an auto shape.
     * 
     * @param shape the host shape
     * @return the text document of the auto shape
     */
    public static DefaultStyledDocument getTextDocument(IShape shape) {
        ClientTextbox ctb = shape.getClientTextbox();
        if (ctb != null && ctb instanceof ShowClientTextbox) {
            return ((ShowClientTextbox) ctb).getTextDoc();
        }
        return null;
    }

    /**
     * Returns the color of text.
     * 
     * @param charAttrs
     *            character attribute set
     * @param shape
     *            the host shape
     * @return the color of text
     */
    public static Color getTextColor(AttributeSet2 charAttrs, IShape shape) {
        MSOColor color = null;
        if (PlaceholderUtil.isOwnPlaceholder(shape) == true) {
            FillFormat fillFormat = TextAttributes.getTextFillFormat(charAttrs);
            // set when the fill type decided the color
            boolean resolved = false;
            if (fillFormat != null) {
                switch (fillFormat.getFillType()) {
                case 0:
                case 1: {
                    color = fillFormat.getColor();
                    resolved = true;
                    break;
                }
                case 2:
                case 3: {
                    color = MSOColor.BLACK;
                    resolved = true;
                    break;
                }
                case 10: {
                    color = fillFormat.getGradient().getColorElements()[0].color;
                    resolved = true;
                    break;
                }
                default: {
                    break;
                }
                }
            }
            if (!resolved) {
                if (shape instanceof ShowAutoShape) {
                    final ShowAutoShape autoShape = (ShowAutoShape) shape;
                    color = autoShape.getFontColor();
                }
                if (color == null) {
                    color = MSOColor.BLACK;
                }
            }
        } else {
            if (charAttrs != null && !charAttrs.isDefined(TextAttributes.TextFillFormat) && shape instanceof ShowAutoShape) {
                final ShowAutoShape autoShape = (ShowAutoShape) shape;
                color = autoShape.getFontColor();
            }
        }
        if (color == null) {
            FillFormat fillFormat = TextAttributes.getTextFillFormat(charAttrs);
            switch (fillFormat.getFillType()) {
            case 2:
            case 3: {
                color = MSOColor.BLACK;
                break;
            }
            case 10: {
                color = fillFormat.getGradient().getColorElements()[0].color;
                break;
            }
            default: {
                color = fillFormat.getColor();
                break;
            }
            }
        }
        return color.toColor(shape);
    }

    /**
     * Returns the text which the field element has.
     * 
     * @param document
     *            the text document that the field element belongs to
     * @param field
     *            the field element
     * @return the string having field text
     */
    public static String getFieldText(DefaultStyledDocument document, AttributeSet2 field) {
        String fieldText = null;
        IShape owner = document.getShape();
        owner = DrawingUtil.getRootShape(owner);
        ShapeContainer container = owner.getContainer();
        if (container instanceof Slide) {
            Slide slide = (Slide) container;
            FieldData fieldData = TextAttributes.getFieldData(field);
            switch (fieldData.type) {
            case 4056: { // slide number
                boolean isSlideNumber;
                if (slide.isMaster() || slide.isLayout()) {
                    isSlideNumber = true;
                } else {
                    isSlideNumber = false;
                }
                if (isSlideNumber == true) {
                    // masters and layouts show a placeholder instead of a number
                    fieldText = "<#>"; //$NON-NLS-1$
                } else {
                    int index = 0;
                    if (slide.getPage() instanceof ShowDoc) {
                        index = ((ShowDoc) slide.getPage()).getPageSetup()._nFirstSlideNumber;
                    }
                    fieldText = String.valueOf(slide.getIndex() + index);
                }
                break;
            }
            case 4087: // date and time
            case 4088: {
                int dateType = fieldData.dateType;
                int langId = TextAttributes.getLanguageID(field);

                if (dateType == -1) {
                    dateType = 0;
                }

                Locale locale = ShowTextUtils.findLocale(langId);

                if (locale == null) {
                    if (PlaceholderUtil.getPlaceholderType(document.getShape()) == 3) {
                        locale = ShowTextUtils.findLocale(ShowTextUtils.findDateFieldType(slide));
                    }
                    if (locale == null && slide.getPage() != null) {
                        MutableAttributeSet showDocLocaleAttrs = ((ShowDoc) slide.getPage()).getLocaleAttributes();
                        locale = ShowTextUtils.findLocale(TextAttributes.getLanguageID(showDocLocaleAttrs));
                        if (locale == null) {
                            locale = ShowTextUtils.findLocale(TextAttributes.getAltLanguageID(showDocLocaleAttrs));
                        }
                    }
                    if (locale == null) {
                        locale = Locale.US;
                    }
                }

                fieldText = DateShowFormats.formatDate(locale, dateType);
                break;
            }
            case 4090: {
                fieldText = null;
                break;
            }
            case 4117: {
                String data = fieldData.data;
                int end = data.indexOf('\u0000');
                if (end >= 0) {
                    data = data.substring(0, end);
                }
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < data.length(); i++) {
                    char c = data.charAt(i);
                    if (c != '\'') {
                        sb.append(c);
                    }
                }
                fieldText = sb.toString();
                break;
            }
            default: {
                fieldText = null;
                break;
            }
            }
            if (fieldText == null) {
                fieldText = " ******* "; //$NON-NLS-1$
            }
        }
        return fieldText;
    }

    /**
     * Returns the text of a range in the content.
     * 
     * @param content the text content
     * @param offset  the start offset of the range
     * @param length  the length of the range
     * @return the text of the range
     */
    public static String getTextRange(Content content, int offset, int length) {
        String text = null;
        if (content.getLength() + 1 < offset + length) {
            text = " ";
        } else {
            try {
                text = content.getText(offset, length);
            } catch (Throwable e) {
                TFLog.d(Category.SHOW, e.getMessage(), e);
            }
        }
        return text;
    }

    /**
     * Returns the locale object by the given language ID.
     * 
     * @param languageID the ID of a locale
     * @return the locale by the given ID
     */
    private static Locale findLocale(int languageID) {
        Locale locale = null;

        if (languageID != -1) {
            Iterator it = DateShowFormats.getLocaleList().iterator();
            while (it.hasNext()) {
                LanguageId language = (LanguageId) it.next();
                if (language.matchesLanguage(DateShowFormats.normalizeLcid(languageID))) {
                    locale = LocaleCodes
                            .toLocale(DateShowFormats.normalizeLcid(languageID));
                    break;
                }
            }
        }

        return locale;
    }

    /**
     * Applies a style to a shape.
     * 
     * @param containerShape the shape that the style applies to
     * @param slideStyle     the style sheet
     * @param masterStyle    the master style sheet
     * @param denyOverride   the flag indicating if override is denied
     */
    public static void applyShapeStyle(IShape containerShape, DocumentContext slideStyle, DocumentContext masterStyle,
            boolean denyOverride) {
        DefaultStyledDocument textDoc = getTextDocument(containerShape);
        if (textDoc != null) {
            int placeholderType = PlaceholderUtil.getPlaceholderType(containerShape);
            textDoc.applyStyleRangeFlagged(TextCodes.toLevel(placeholderType), slideStyle, masterStyle, denyOverride);
        }
    }

    /**
     * Refreshes field elements in a slide.
     * 
     * @param slide the slide that holds field elements
     */
    public static void refreshFields(Slide slide) {
        ShapeList list = slide.getShapes();

        DefaultStyledDocument textDoc;
        for (int i = 0; i < list.size(); i++) {
            textDoc = ShowTextUtils.getTextDocument(list.takeAt(i));
            if (textDoc != null) {
                int offset = 0;
                Element curElem;
                while (offset < textDoc.getLength()) {
                    curElem = textDoc.getCharacterElement(offset);
                    AttributeSet2 field = (AttributeSet2) curElem;
                    FieldData fieldData = TextAttributes.getFieldData(field);
                    if (fieldData != null) {
                        int endOffset = textDoc.getRunEnd(offset, null);
                        String fieldText = getFieldText(textDoc, field);
                        removeText(textDoc, offset, endOffset - offset);
                        insertText(textDoc, offset, fieldText, null);
                        textDoc.applyAttributesToRange(offset, fieldText.length(), field, false);
                        offset += fieldText.length();
                    } else {
                        offset = curElem.getEndOffset();
                    }
                }
                textDoc.refresh();
            }
        }
    }

    /**
     * Merges styles between slide style and master style documents.
     * 
     * @param styleTo
     *            the style that override to
     * @param styleFrom
     *            the style that override from
     * @param parentStyle
     *            the style that is cascaded
     * @param placeholderType
     *            the type of placeholder
     */
    public static void mergeStyles(DocumentContext styleTo, DocumentContext styleFrom, DocumentContext parentStyle,
            int placeholderType) {
        int totalLevel = 1;
        int level = TextCodes.toLevel(placeholderType);

        if (level != 1) {
            totalLevel = 9;
        }

        TextAttributeListener styleAttrs = null;
        for (int styleLevel = 0; styleLevel < totalLevel; styleLevel++) {
            styleAttrs = styleFrom.getStyle(level, styleLevel);
            if (styleAttrs == null && parentStyle != null) {
                styleAttrs = parentStyle.getStyle(level, styleLevel);
            }

            TextAttributeListener styleToAttrs = styleTo.getStyle(level, styleLevel);
            if (styleToAttrs == null) {
                styleTo.setStyle(level, styleLevel, styleAttrs);
            } else {
                styleToAttrs.removeListener(styleAttrs);
            }
        }
    }

    public static void insertText(DefaultStyledDocument document, int offset, String text, AttributeSet2 attributes) {
        try {
            document.insertString(offset, text, attributes);
        } catch (Throwable e) {
            TFLog.d(Category.SHOW, e.getMessage(), e);
        }
    }

    /**
     * Recursively apply attributes to the \e attr
     * 
     * @param doc
     *            the parent document
     * @param attr
     *            the attribute to be applied to
     * @param pAttrs
     *            the attribute to apply
     * @param isPAttr
     *            if \c true, only paragraph attributes, else character
     *            attributes
     */
    public static void applyAttributes(DefaultStyledDocument doc, MutableAttributeSet attr, AttributeSet2 pAttrs,
            boolean isPAttr) {
        while (true) {
            int[] attrKeys = pAttrs.getAttributeKeys();

            if (attrKeys == null) {
                break;
            }

            AttributeSet2 parentAttributes = null;

            for (int i = 0; i < attrKeys.length; i++) {
                boolean setAttr = (isPAttr && TextAttributes.isParagraphAttribute(attrKeys[i]))
                        || (!isPAttr && TextAttributes.isCharacterAttribute(attrKeys[i]));
                if (!attr.isDefined(attrKeys[i]) && setAttr == true) {
                    Object value = pAttrs.getAttribute(attrKeys[i]);
                    if (value instanceof TextAttributeListener) {
                        parentAttributes = (TextAttributeListener) value;
                    } else {
                        if (doc != null) {
                            doc.beginUpdate();
                        }
                        attr.addAttribute(attrKeys[i], value);
                        if (doc != null) {
                            doc.endUpdate();
                        }
                    }
                }
            }

            if (parentAttributes != null) {
                pAttrs = parentAttributes;
            } else {
                break;
            }
        }
    }

    public static void insertText(Content doc, int offset, String str) {
        insertText(doc, offset, str, null);
    }

    public static void insertText(Content doc, int offset, String str, AttributeSet2 a) {
        try {
            doc.insertString(offset, str, a);
        } catch (Throwable e) {
            TFLog.d(Category.SHOW, e.getMessage(), e);
        }
    }

    public static void applyAttributes(MutableAttributeSet attr, AttributeSet2 pAttrs) {
        while (true) {
            int[] attrKeys = pAttrs.getAttributeKeys();

            if (attrKeys == null) {
                break;
            }

            AttributeSet2 parentAttributes = null;

            for (int i = 0; i < attrKeys.length; i++) {
                if (!attr.isDefined(attrKeys[i])) {
                    Object value = pAttrs.getAttribute(attrKeys[i]);
                    if (value instanceof TextAttributeListener) {
                        parentAttributes = (TextAttributeListener) value;
                    } else {
                        attr.addAttribute(attrKeys[i], value);
                    }
                }
            }

            if (parentAttributes != null) {
                pAttrs = parentAttributes;
            } else {
                break;
            }
        }
    }

    /**
     * Returns the language ID of the date field in the date placeholder of a
     * slide or its counterparts.
     * 
     * @param slide the slide that has the date placeholders or its counterparts
     * @return the language ID, or -1 if none is found
     */
    private static int findDateFieldType(Slide slide) {
        while (true) {
            ShapeList list = PlaceholderUtil.collectPlaceholders(slide, 3);
            if (list.size() > 0) {
                ClientTextbox textBox = list.takeAt(0).getClientTextbox();
                DefaultStyledDocument doc = ((ShowClientTextbox) textBox).getTextDoc();
                for (int i = 0; i < doc.getLength(); i++) {
                    AbstractDocument.AbstractElement elem = doc.getCharacterElement(i);
                    FieldData fieldData = TextAttributes.getFieldData(elem);
                    if (fieldData != null
                            && (fieldData.type == 4088 || fieldData.type == 4087)) {
                        int type = TextAttributes.getLanguageID(elem);
                        if (type != -1) {
                            return type;
                        }
                        break;
                    }
                }
            }
            if (slide.showDoc.getCounterpart(slide) == null) {
                return -1;
            }

            slide = slide.showDoc.getCounterpart(slide);
        }
    }

    /**
     * Removes text from the give content.
     * 
     * @param content the content that removes from 
     * @param offset  the start offset of removal
     * @param length  the length to remove
     * @return the final offset after removal
     */
    public static int removeText(Content content, int offset, int length) {
        if (offset >= 0 && content != null && length != 0) {
            if (offset + length > content.getLength()) {
                if (offset > 0) {
                    offset--;
                } else {
                    length--;
                }
            }
            if (length >= 0) {
                try {
                    content.remove(offset, length);
                } catch (Throwable e) {
                    TFLog.d(Category.SHOW, e.getMessage(), e);
                }
            }
        }
        return offset;
    }

}
