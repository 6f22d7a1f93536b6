/*
 * Reads the val, eastAsia and bidi attributes of a language element, converts each to an LCID
 * through ST_Lang and stores its tag on the default character properties as the plain, far-east
 * and bidi language respectively.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_Lang;
import com.tf.write.filter.xmlmodel.wordml.LanguageCodes;
import com.tf.write.model.properties.CharacterProperties;

import org.xml.sax.Attributes;

final class LanguageHandler extends RunPrHandler
{
    private final DocxImportContext context;

    LanguageHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        CharacterProperties charProp = context.defaultProps;
        int count = attrs.getLength();
        // Attributes are matched by local name regardless of namespace; any other attribute is
        // ignored.
        for (int i = 0; i < count; i++) {
            String localName = attrs.getLocalName(i);
            String value = attrs.getValue(i);
            int lcid;
            if (localName.equals("val")) {
                lcid = ST_Lang.getLcid(value);
                // An LCID that LanguageCodes reports as unknown leaves the earlier language value
                // untouched rather than clearing it.
                if (!LanguageCodes.isUnknownLanguage(lcid)) {
                    charProp.setLangVal(LanguageCodes.getTag(lcid));
                }
            } else if (localName.equals("eastAsia")) {
                lcid = ST_Lang.getLcid(value);
                if (!LanguageCodes.isUnknownLanguage(lcid)) {
                    charProp.setLangFarEast(LanguageCodes.getTag(lcid));
                }
            } else if (localName.equals("bidi")) {
                lcid = ST_Lang.getLcid(value);
                if (!LanguageCodes.isUnknownLanguage(lcid)) {
                    charProp.setLangBidi(LanguageCodes.getTag(lcid));
                }
            }
        }
    }
}
