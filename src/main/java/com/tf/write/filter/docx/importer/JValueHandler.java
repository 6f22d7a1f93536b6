/*
 * Reads the val attribute of the run-property element it handles and records it as the linked
 * style of the style currently being imported.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

/*package*/ final class JValueHandler extends RunPrHandler {
    
    private final DocxImportContext context;
    
    JValueHandler( DocxImportContext context ) {
        this.context = context;
    }

    @Override
    public final void onStart(String localName, Attributes attributes) {
        
    	 // context.currentStyle must be set by an enclosing style handler before this runs, or
    	 // this throws NullPointerException; an absent val is passed on as null.
    	 String nextStyleId = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
    	 context.currentStyle.setLinkedStyle(nextStyleId);
    }

}
