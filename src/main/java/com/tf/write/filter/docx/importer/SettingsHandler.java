/*
 * On the start of a settings element, installs a new TableFlagProperties in the document settings,
 * replacing any earlier one.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.properties.TableFlagProperties;

import org.xml.sax.Attributes;

/**
 * setting handler for the &lt;w:settings&gt; element.
 */
final class SettingsHandler
    extends ElementPathHandler {
    
    private final DocxImportContext context;

    SettingsHandler(DocxImportContext ctx) {
        super(new String[] {"settings"});
        context = ctx;
    }
    
    @Override
    public final void onStart(String uri, Attributes atts) {
        TableFlagProperties tableProps = new TableFlagProperties();
        context.documentSettings.setTableFlags(tableProps);
    }
}
