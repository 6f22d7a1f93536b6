/*
 * Handles a help text element under ffData by reading its type and val attributes and cutting the
 * text to 256 characters. Both are stored as a new entry macro on the form field properties in the
 * shared import context. The type becomes the entry mode and the text becomes macroName.
 */
package com.tf.write.filter.docx.importer;

import com.tf.base.TFLog;
import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.ST_InfoTextType;
import com.tf.write.model.properties.EntryMacroProperties;

import org.xml.sax.Attributes;

/**
 * FormField HelpText handling
 */
final class FormFieldHelpHandler extends ElementPathHandler
{
    private final DocxImportContext handler;

    FormFieldHelpHandler(DocxImportContext docxImportHandler)
    {
        super(new String[]{"ffData"});

        handler = docxImportHandler;
    }

    @Override
    public final void onStart(String localName, Attributes attributes)
    {
        int type = ST_InfoTextType.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type")).getValue();
        String valueStr = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");

        // The help text is cut to at most 256 characters.
        int btLength = valueStr.length();
        if (btLength > 256) {
        	TFLog.verbose(TFLog.Category.FILTER, "Docx Importer, exceed FormField Help Text max length." + btLength + ">256(max)");
        	// For example, a 300-character text logs "...length.300>256(max)" and keeps its first
        	// 256 characters, indices 0 to 255.
        	valueStr = valueStr.substring(0, 256);
        }
        
        // A new EntryMacroProperties replaces any earlier one on formFieldProps, so the last help text
        // read wins.
        EntryMacroProperties entryProps = new EntryMacroProperties();
        entryProps.mode = type;
        entryProps.macroName = valueStr;
        // Precondition: handler.formFieldProps is already set up for the form field being read.
        handler.formFieldProps.entryMacro = entryProps;
    }
}
