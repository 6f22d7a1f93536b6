/*
 * Builds the character attributes of a text run from a run-properties element. On start it reuses
 * the run attribute set already pending in the shape properties, or takes one from
 * AttributeSetCache, then seeds defaults when the slide's locale matches the JVM default. It then
 * applies each recognized attribute and stores the set back. The lang and altLang values are kept
 * in fields between start and end, so the end of a run-properties element inside a field can apply
 * them again; the end of an end-of-paragraph element instead hands the run set to the paragraph
 * attributes.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.common.i18n.LocaleCodes;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.util.PlaceholderUtil;

import java.util.Locale;

import org.xml.sax.Attributes;

final class RunPropertiesHandler extends DrawingMLHandler {

    /**
     * Language tags of the element being read. Both are reset at every start and end, so they
     * never carry over to the next element.
     */
    private String lang = null;
    private String altLang = null;

    /**
     * Initializes a new instance of RunPropertiesHandler.
     */
    public RunPropertiesHandler(ParserContext context) {
        super(context, new String[0]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void endElement(String tag) {
        if (tag.equals("rPr")) {
            String currPara = currentElement();

            if (currPara.equals("fld")) {
                SimpleAttributeSet attr = currentProps().runAttributes;

                // Language ids are reapplied when the document is not placeholder aware, or when
                // PlaceholderUtil says the current shape is not a content shape.
                boolean personal = (! context.document.isPlaceholderAware()) || (! PlaceholderUtil.isContentShape(currentShape()));

                if (personal) {
                    if (lang != null) {
                        // Only two-part tags are used: "en-US" becomes Locale("en", "US"), while
                        // "en" or "zh-Hant-TW" set nothing.
                        String[] values = lang.split("-");
                        if (values.length == 2) {
                            TextAttributes.setLanguageID(attr, LocaleCodes.getLanguageId(new Locale(values[0], values[1])));
                        }
                    }

                    if (altLang != null) {
                        String[] values = altLang.split("-");
                        if (values.length == 2) {
                            TextAttributes.setAltLanguageID(attr, LocaleCodes.getLanguageId(new Locale(values[0], values[1])));
                        }
                    }
                }
            }

        } else if (tag.equals("endParaRPr")) {
            // The run set becomes the paragraph's EndParaRPr attribute and is detached, so the
            // next run starts from a new set instead of changing this one.
            currentProps().paragraphAttributes.addAttribute(TextAttributes.EndParaRPr, currentProps().runAttributes);
            currentProps().runAttributes = null;
        }

        lang = null;
        altLang = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void startElement(String tag, Attributes attributes) {
        lang = null;
        altLang = null;

        SimpleAttributeSet attr = currentProps().runAttributes;

        // An existing pending set is updated in place, so attributes from an earlier element stay
        // unless they are overwritten here.
        if (attr == null) attr = AttributeSetCache.obtain();

        // Defaults, such as an 18 point size with bold, italic, strike and underline off, are
        // seeded only when the slide locale is null or equals the default locale. Otherwise,
        // attributes not named here keep their earlier values.
        if (isDefaultLocale(context.document.getSlide().getLocaleCode())) {
            TextAttributes.setVerticalTextNumber(attr, false);
            TextAttributes.setBold(attr, false);
            TextAttributes.setItalic(attr, false);
            TextAttributes.setFontSize(attr, 18f);
            TextAttributes.setEmboss(attr, false);
            TextAttributes.setShadow(attr, false);
            TextAttributes.setStrike(attr, 0);
            TextAttributes.setUnderlineType(attr, 0);
        }

        int length = attributes.getLength();
        for (int i = 0; i < length; i++) {
            String value = attributes.getValue(i);
            String name = attributes.getLocalName(i);

            // Attributes without a value are skipped.
            if (value == null) continue;

            if ("u".equals(name)) {
                // "none" and any unknown style give 0, "words" gives 1 and "sng" gives 2. The
                // styles from "dbl" through "wavyDbl" give 3 to 17 in the listed order.
                TextAttributes.setUnderlineType(attr,
                        value.equals("none") ? 0 :
                            value.equals("sng") ? 2 :
                                value.equals("words") ? 1 :
                                    value.equals("dbl") ? 3 :
                                        value.equals("heavy") ? 4 :
                                            value.equals("dotted") ? 5 :
                                                value.equals("dottedHeavy") ? 6 :
                                                    value.equals("dash") ? 7 :
                                                        value.equals("dashHeavy") ? 8 :
                                                            value.equals("dashLong") ? 9 :
                                                                value.equals("dashLongHeavy") ? 10 :
                                                                    value.equals("dotDash") ? 11 :
                                                                        value.equals("dotDashHeavy") ? 12 :
                                                                            value.equals("dotDotDash") ? 13 :
                                                                                value.equals("dotDotDashHeavy") ? 14 :
                                                                                    value.equals("wavy") ? 15 :
                                                                                        value.equals("wavyHeavy") ? 16 :
                                                                                            value.equals("wavyDbl") ? 17 :
                                                                                                0);

            } else if ("kumimoji".equals(name)) { // whether character direction is vertical
                TextAttributes.setVerticalTextNumber(attr, toBoolean(value));

            } else if ("b".equals(name)) { // bold
                TextAttributes.setBold(attr, toBoolean(value));

            } else if ("i".equals(name)) { // italic
                TextAttributes.setItalic(attr, toBoolean(value));

            } else if ("sz".equals(name)) { // fontSize
                // Size is in hundredths of a point: "1800" gives 18.0 and "1050" gives 10.5.
                TextAttributes.setFontSize(attr, Integer.valueOf(Integer.parseInt(value)).floatValue() / 100);

            } else if ("lang".equals(name)) { // language
                // Kept for endElement as well as applied here.
                lang = value;

                String[] values = lang.split("-");
                if (values.length == 2) {
                    TextAttributes.setLanguageID(attr, LocaleCodes.getLanguageId(new Locale(values[0], values[1])));
                }

            } else if ("altLang".equals(name)) { // alternative language
                altLang = value;

                String[] values = altLang.split("-");
                if (values.length == 2) {
                    TextAttributes.setAltLanguageID(attr, LocaleCodes.getLanguageId(new Locale(values[0], values[1])));
                }

            } else if ("strike".equals(name)) { // strike
                // Unknown strike values fall back to 0, the same code as "noStrike".
                TextAttributes.setStrike(attr,
                        value.equals("noStrike") ? 0 :
                            value.equals("sngStrike") ? 1 :
                                value.equals("dblStrike") ? 2 : 0);

            } else if ("kern".equals(name)) { // font kerning
                // kern, like sz, spc and baseline, throws NumberFormatException on non-integer
                // text.
                TextAttributes.setKerning(attr, Integer.parseInt(value));

            } else if ("cap".equals(name)) {  // caps
                // Unknown cap values fall back to 0, the same code as "none".
                TextAttributes.setCapitalization(attr, value.equals("none") ? 0 :
                    value.equals("small") ? 1 :
                        value.equals("all") ? 2 : 0);


            } else if ("spc".equals(name)) {  // fontAdvance
                TextAttributes.setSpacing(attr, Integer.parseInt(value));

            } else if ("normalizeH".equals(name)) { // normalizeHeight
                TextAttributes.setNormalizeHeight(attr, toBoolean(value));
            } else if ("baseline".equals(name)) { // script
                // Integer division drops the remainder: "30000" gives 30, "-25000" gives -25 and
                // "500" gives 0.
                TextAttributes.setScriptPercent(attr, Integer.parseInt(value) / 1000);

            } else if ("noProof".equals(name)) { // noProofing
                TextAttributes.setNoProofing(attr, toBoolean(value));

            } else if ("dirty".equals(name)) {
                TextAttributes.setDirty(attr, toBoolean(value));

            } else if ("err".equals(name)) {
                TextAttributes.setSpellingError(attr, toBoolean(value));
            }
        }

        // Stored back even when the set came from the cache, so later handlers and endElement see
        // it.
        currentProps().runAttributes = attr;
    }

    /** Whether the locale is the one the device runs in. */
    private static boolean isDefaultLocale(Locale locale) {
        // A slide without a locale counts as default and so gets the seeded defaults.
        return locale == null || locale.equals(Locale.getDefault());
    }
}
