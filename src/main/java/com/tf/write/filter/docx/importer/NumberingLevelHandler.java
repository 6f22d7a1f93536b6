/*
 * Starts a new ListLevelProperties for each level element, makes it context.listLevelProps so the
 * level's child handlers fill it, and attaches it to the current abstract list under abstractNum
 * or to the pending level override under lvlOverride. It reads ilvl as the format index, tplc as a
 * hex template id stored through setStart, and tentative as an on/off value stored through
 * setBold.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.LongHexNumberParser;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.xmlmodel.wordml.ListLevel;
import com.tf.write.model.properties.ListLevelProperties;

import com.tf.common.openxml.ElementPathHandler;

import org.xml.sax.Attributes;

final class NumberingLevelHandler extends ElementPathHandler
{
    private final DocxImportContext context;

    NumberingLevelHandler(DocxImportContext context)
    {
        super(new String[] { "abstractNum", "lvlOverride" });
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        String parentName = getParentName(context.stateStack);
        // Each lvl starts a fresh ListLevelProperties, which the level child handlers then fill
        // through listLevelProps.
        context.listLevelProps = new ListLevelProperties();
        String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ilvl");
        // ilvl is required: a missing or non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        int ilvl = Integer.parseInt(value);
        context.listLevelProps.setFormatIndex(ilvl);
        value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tplc");
        if (value != null) {
            long templateId = LongHexNumberParser.parse(value);
            // The parsed long is cut to int before ListLevel.toHex8 formats it.
            context.listLevelProps.setStart(ListLevel.toHex8((int)templateId));
        }
        value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tentative");
        if (value != null) {
            final boolean tentative = ST_OnOff.parse(value).isOn();
            context.listLevelProps.setBold(tentative);
        }
        if (parentName.equals("abstractNum")) {
            context.listProps.addLevel(context.listLevelProps);
        } else if (parentName.equals("lvlOverride")) {
            context.levelOverride.setLevel(context.listLevelProps);
        }
    }
}
