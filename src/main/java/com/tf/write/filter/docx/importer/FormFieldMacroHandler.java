package com.tf.write.filter.docx.importer;

import com.tf.base.TFLog;
import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.properties.FormFieldProperties;

import org.xml.sax.Attributes;

/**
 * Reads the entryMacro and exitMacro names of a form field, cut to at most 33 characters.
 */
final class FormFieldMacroHandler extends ElementPathHandler {
    
    private final DocxImportContext context;

    FormFieldMacroHandler(DocxImportContext context) {
        super(new String[]{"ffData"});
        this.context = context;
    }

    /**
     * Requires a val attribute and an open form field in context.formFieldProps. A name longer than 33
     * characters is logged and cut; a 40-character name keeps its first 33.
     */
    @Override
    public void onStart(String name, Attributes attributes) {
        FormFieldProperties props = context.formFieldProps;
        
        String macro = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        int length = macro.length();
        int max = 33;
        if (length > max) {
            String msg = "Docx Importer, exceed FormField macro name max length." + length + ">" + max + "(max)";
            TFLog.verbose(TFLog.Category.IMPORT, msg);
            macro = macro.substring(0, max);
        }
        // Matched by substring of the element name. Any other element under ffData is read and cut
        // but not stored.
        if (name.contains("entryMacro")) {
            props.helpText = macro;
        } else if (name.contains("exitMacro")) {
            props.statusText = macro;
        }
    }

}
