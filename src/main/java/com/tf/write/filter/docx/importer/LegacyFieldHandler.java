/*
 * Builds a new IndentInfo from the legacy, legacySpace and legacyIndent attributes and installs it
 * as the level struct of the current list level.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.docx.types.SignedTwipsMeasureParser;
import com.tf.write.filter.docx.types.TwipsMeasureParser;
import com.tf.write.model.struct.IndentInfo;

import org.xml.sax.Attributes;

final class LegacyFieldHandler extends LevelHandler
{
    private final DocxImportContext context;

    LegacyFieldHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        IndentInfo indentInfo = new IndentInfo();
        // The struct is attached before its fields are filled, so attributes that are absent keep
        // the values a new IndentInfo starts with.
        context.listLevelProps.setLevelStruct(indentInfo);
        int count = attrs.getLength();
        for (int i = 0; i < count; i++) {
            String localName = attrs.getLocalName(i);
            String value = attrs.getValue(i);
            if (localName.equals("legacy")) {
                // legacy is an on/off value stored as hanging; space uses the unsigned twips
                // parser, indent the signed one.
                indentInfo.hanging = ST_OnOff.parse(value).isOn();
            } else if (localName.equals("legacySpace")) {
                indentInfo.space = TwipsMeasureParser.parse(value);
            } else if (localName.equals("legacyIndent")) {
                indentInfo.indent = SignedTwipsMeasureParser.parse(value);
            }
        }
    }
}
