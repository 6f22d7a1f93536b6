/*
 * Turns a form field's status-text element into an ExitMacroProperties on the current form field,
 * with the ST_InfoTextType code of the type attribute as mode and the val text, cut to at most 140
 * characters, as macroName.
 */
package com.tf.write.filter.docx.importer;

import com.tf.base.TFLog;
import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.ST_InfoTextType;
import com.tf.write.model.properties.ExitMacroProperties;

final class FormFieldStatusHandler extends ElementPathHandler {

    private final DocxImportContext context;

    FormFieldStatusHandler(DocxImportContext context) {
        super(new String[]{"ffData"});

        this.context = context;
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(java.lang.String name, org.xml.sax.Attributes attributes) {
        int infoType = ST_InfoTextType.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type")).getValue();
        String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // val must be present: its length is read with no null check, so a missing attribute
        // throws NullPointerException.
        int length = value.length();
        // Longer text is logged and cut to its first 140 characters; a 150-character value, for
        // example, keeps characters 0 to 139 and drops the last 10.
        if (length > 140) {
            TFLog.verbose(TFLog.Category.WRITE, "Docx Importer, exceed FormField Status Text max length."+ length + ">" + 140 + "(max)");
            value = value.substring(0, 140);
        }
        ExitMacroProperties statusTextProp = new ExitMacroProperties();
        statusTextProp.mode = infoType;
        statusTextProp.macroName = value;
        // Replaces any exitMacro the current form field held before.
        context.formFieldProps.exitMacro = statusTextProp;
    }
}
