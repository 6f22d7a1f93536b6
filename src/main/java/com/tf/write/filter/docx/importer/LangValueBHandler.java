/*
 * Builds one suffix-kind line break rule from the lang and val attributes and passes it to
 * documentSettings.addSuffixRule. Neither attribute is checked for null before the rule is built.
 * LangValueHandler does the same with a prefix-kind rule.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.struct.LineBreakRule;

import org.xml.sax.Attributes;

final class LangValueBHandler extends SettingsHandler2 {
    
    private final DocxImportContext reader;
    
    LangValueBHandler(final DocxImportContext reader) {
        
        this.reader = reader;
    }
    
    
    @Override
    public final void onStart(final String name, final Attributes atts) {
        
        final String lang = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lang");
        final String value = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        
        LineBreakRule rule = new LineBreakRule(LineBreakRule.SUFFIX_KIND, value, lang);
        
        reader.documentSettings.addSuffixRule(rule);
    }
}
