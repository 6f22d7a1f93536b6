/*
 * Starts one list definition for each element it handles. It creates a new ListLevelsProperties,
 * registers it with the document's numbering properties and makes it the current context.listProps
 * so later handlers fill it. It then maps the abstract numbering id to the offset list id that
 * NumIdHandler reads back.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.write.model.properties.ListLevelsProperties;

/*package*/ final class AbstractNumIdHandler extends NumberingHandlerBase {
    
    private final DocxImportContext context;

    /**
     * Constructor <code>AbstractNumIdHandler</code>.
     * 
     */
    AbstractNumIdHandler( DocxImportContext context ) {
        this.context = context;
        
    }

    @Override
    public final void onStart(String localName, Attributes attributes) {
 
        // A repeated abstractNumId still adds a second list, while the listIds entry for that
        // number is overwritten and points at the latest one. A missing or non-numeric attribute
        // makes Integer.parseInt throw after the list has already been added.
        context.listProps = new ListLevelsProperties();
        context.documentModel.getNumberingProperties().addListLevels(context.listProps);

        String abstractNumId = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                "abstractNumId");
        int num = Integer.parseInt(abstractNumId);

        // Ids are offset by styleCount. With 10 styles, abstractNumId 3 becomes list 13, and
        // listIds maps 3 to 13.
        context.listProps.setListId(context.styleCount + num);
        context.listIds.put(num, num+context.styleCount);
        
    }
    

}
