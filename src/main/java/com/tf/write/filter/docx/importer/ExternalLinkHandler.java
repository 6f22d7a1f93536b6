/*
 * Resolves a relationship id found in the settings part to its target and stores it in the
 * document settings. The id is read from the relationships namespace and looked up in the import
 * context's relationships for the part. A missing relationship table is fatal, while an unknown id
 * is only logged and leaves the settings unchanged.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.base.TFLog;
import com.tf.common.openxml.types.PartRelationships;
import com.tf.common.openxml.types.Relationship;
import com.tf.write.filter.docx.DocxConstants;

/**
 * Handles the external link.
 */
/*package*/ final class ExternalLinkHandler extends SettingsHandler2 {
    
    private final DocxImportContext context;

    /**
     * Constructor <code>ExternalLinkHandler</code>.
     * 
     */
    ExternalLinkHandler( DocxImportContext context ) {
        this.context = context;

    }


    @Override
    public final void onStart(String localName, Attributes attributes) {

        String r_id = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

        PartRelationships rels = context.importContext.getRelationships();
        if (rels == null) {
            throw new IllegalStateException("missing resource type : " + DocxConstants.SETTINGS_PART);
        }

        Relationship rel = rels.getById(r_id);

        // An id with no matching relationship, including a null id, leaves stringSlot2 untouched;
        // only a found relationship writes its target as a string.
        if (rel == null) {
            TFLog.debug(TFLog.Category.FILTER, "external file(" + r_id + ") is not exist in " + DocxConstants.SETTINGS_PART);

        } else {
            context.settings.setStringSlot2(rel.target.toString());
        }

    }
    

}
