/*
 * Turns document text attributes into settings on a caller-supplied TextStyle for rendering.
 * scaleByPercent adjusts a scale factor by a paragraph's bullet size. applyElementStyle sets run
 * effects, strike and underline flags, text colour, underline decoration, capitalization and
 * script type. applyCharacterStyle sets bold, italic, script zoom, font size in pixels, font name,
 * the rtl flag, locale and kerning. The only shared state is the static pointScale.
 */
package com.tf.thinkdroid.show.text;

import com.tf.common.i18n.LocaleCodes;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.text.AbstractDocument;
import com.tf.show.doc.text.AttributeSet2;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.ShowTextUtils;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.util.HyperlinkColors;
import com.tf.show.util.TextNumberingUtil;
import com.tf.thinkdroid.common.app.DisplayConfig;

import java.awt.Color;
import java.util.Locale;

public final class TextStyler {
    
    /** Pixels per point. */
    public static final float pointScale = DisplayConfig.scale / 72f;
    
    /**
     * Returns scale unchanged unless the paragraph's bullet size flag is on; then the bullet size
     * is read as a percentage, so size 75 with scale 2 gives 1.5.
     */
    public static float scaleByPercent(Element paragraph, float scale) {
        AttributeSet2 paraAttributes = paragraph.getAttributes();
        if (TextAttributes.isBulletSizeOn(paraAttributes)) {
            scale = TextAttributes.getBulletSize(paraAttributes) * scale * 0.01f;
        }
        return scale;
    }
    
    /**
     * Outer shadow or shadow turns on the all-caps flag and emboss the highlight flag;
     * TextRenderer draws both as offset grey copies of the text.
     */
    public static void applyElementStyle(IShape shape, AbstractDocument.AbstractElement element,
            TextStyle style) {            
        style.setAllCaps(TextAttributes.getTextEffectOuterShadow(element) != null
                || TextAttributes.isShadow(element));
        style.setHighlight(TextAttributes.isEmboss(element));
        
        // Strike 1 turns on underline and 2 strikethrough, neither clearing the other; 0 clears
        // only underline, and other values leave both flags as they were.
        switch (TextAttributes.getStrike(element)) {
            case 1: {
                style.setUnderline(true);
                break;
            }
            case 2: {
                style.setStrikethrough(true);
                break;
            }
            case 0:
                style.setUnderline(false);
        }
        
        // text color
        int colorCode;
        // Hyperlinked runs take their colour from HyperlinkColors; all other runs use the resolved
        // text colour.
        boolean hasHyperlink = HyperlinkColors.hasHyperlink(shape, element);
        if (hasHyperlink) {
            Color hyperlinkColor = HyperlinkColors.getHyperlinkColor(shape, element);
            colorCode = hyperlinkColor.getRGB();
        } else {
            Color textColor = ShowTextUtils.getTextColor(element, shape);
            FillFormat textFillFormat = TextAttributes.getTextFillFormat(element);
            LineFormat textLineFormat = TextAttributes.getTextLineFormat(element);
            // Text with fill disabled but a visible text line is coloured white.
            if (!textFillFormat.isFillEnabled() && textLineFormat != null 
                    && textLineFormat.getVisible()) {
                textColor = Color.white;
            }
            
            colorCode = textColor.getRGB();
        }
        style.setColor(colorCode);
        
        // A decoration is built only for a non-zero underline type or a hyperlink. A defined
        // underline colour wins; otherwise a hyperlink uses its colour and forces type 2. With a
        // non-zero type, no defined colour and no hyperlink, colorCode still holds the text colour
        // set above.
        int underLineType = TextAttributes.getUnderlineType(element);
        if (underLineType != 0 || hasHyperlink) {
            if (((AttributeSet2) element).isDefined(TextAttributes.UnderlineColor)) {
                Color underlineColor = TextAttributes.getUnderlineColor(element)
                        .toColor(shape);     
                colorCode = underlineColor.getRGB();
            } else if (hasHyperlink) {
                // use hyperlink color
                Color hyperlinkColor = HyperlinkColors.getHyperlinkColor(shape, element);
                colorCode = hyperlinkColor.getRGB();
                underLineType = 2;
            }
            RunAttribute attribute = new RunAttribute(underLineType, colorCode);
            style.setTypeface(attribute);
        }
        
        // capitalization
        switch (TextAttributes.getCapitalization(element)) {
            // Capitalization 1 sets the shadow flag and 2 the outline flag; TextRenderer
            // upper-cases outline text before drawing.
            case 1: {
                style.setShadow(true);
                break;
            }
            case 2: {
                style.setOutline(true);
                break;
            }
        }
        
        // Without a shape or text format, style keeps its previous scriptType.
        if (shape != null && shape.getTextFormat() != null) {
            style.scriptType = shape.getTextFormat().getIntValueJ();
        }
    }
    
    /**
     * The shape must be non-null when the run's language ID is -1, because the document locale is
     * reached through it.
     */
    public static void applyCharacterStyle(AttributeSet2 runAttributes, TextStyle style,
            FontCollection fc, ShowAutoShape shape) {
        // bold
        style.setBold(TextAttributes.isBold(runAttributes));

        // italics
        style.setItalic(TextAttributes.isItalic(runAttributes));

        // A zero script percent leaves the style's zoom untouched.
        int zoomPercent = TextAttributes.getScriptPercent(runAttributes);
        if (zoomPercent != 0) {
            style.setZoomPercent(zoomPercent);
        }
               
        // Size is rounded to whole points before conversion, so 10.6 pt becomes 11 pt times
        // pointScale.
        float fontSizeInPoint = TextAttributes.getFontSize(runAttributes);
        fontSizeInPoint = Math.round(fontSizeInPoint);        
        style.setTextSize(fontSizeInPoint * pointScale);
        
        style.setFontName(TextNumberingUtil.getFontNameForShape(runAttributes, fc, shape));
        
        // TextRenderer passes this flag to TextNumberingUtil.getCharType when picking
        // per-character rotation.
        style.rtl = TextAttributes.isVerticalTextNumber(runAttributes);
        
        // text locale; -1 falls back to the document's language
        int localeId = TextAttributes.getLanguageID(runAttributes);
        if (localeId == -1) { 
            ShowDoc doc = (ShowDoc) shape.getContainer().getPage();
            AttributeSet2 localeAttrs = doc.getLocaleAttributes();
            int localeIdFromDoc = TextAttributes.getLanguageID(localeAttrs);
            localeId = localeIdFromDoc;
        }
        
        Locale locale = LocaleCodes.toLocale(localeId);
        style.setLocale(locale);
        
        // A null locale leaves the kerning flag as it was; otherwise kerning is on only for
        // country code IN.
        if (locale != null) {
            style.setKerning(locale.getCountry().equals("IN"));
        }
    }
}
