/*
 * Builds endnote-related properties for an element whose parent is settings or sectPr, chosen by
 * the parent name read from context.stateStack. onStart creates an empty properties object of the
 * kind that fits that parent. onEnd passes it on: the settings one is stored in documentSettings.
 * The section one is added to the document model's property pool, and the returned index is saved
 * on the section properties at the top of sectPropsStack.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.properties.ItemListProperties;
import com.tf.write.model.properties.OptionProperties;
import com.tf.write.model.properties.ParagraphProperties2;

import org.xml.sax.Attributes;

/**
 * Handles a properties element found either in the document settings or in a section's sectPr.
 */
final class DocumentSettingsHandler extends ElementPathHandler {
    
    private final DocxImportContext context;
    
    DocumentSettingsHandler(DocxImportContext context) {
        super(new String[]{"settings", "sectPr"});
        this.context = context;
    }

    @Override
    public void onStart(String name, Attributes attributes) {
        // Any other parent matches neither branch, and onEnd tests the same parent, so nothing is
        // created or stored for it.
        String parentTag = getParentName(context.stateStack);
        if (parentTag.equals("settings")) {
            context.settingsEndnoteProps = new ItemListProperties();
        } else if (parentTag.equals("sectPr")) {
            context.sectionEndnoteProps = new OptionProperties();
        }
    }

    @Override
    public void onEnd(String name) {
        String parentTag = getParentName(context.stateStack);
        if (parentTag.equals("settings")) {
            context.documentSettings.setItemListProperties(context.settingsEndnoteProps);
        } else if (parentTag.equals("sectPr")) {
            ParagraphProperties2 props = (ParagraphProperties2) context.sectPropsStack.peek();
            // The section keeps only the pool index returned here, not the properties object, and
            // setPageBreakBefore is what records that index.
            int propsIndex = context.documentModel.addBaseProperties(context.sectionEndnoteProps);
            props.setPageBreakBefore(propsIndex);
        }
    }

}
