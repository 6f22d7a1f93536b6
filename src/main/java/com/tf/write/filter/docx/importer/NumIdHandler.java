/*
 * Resolves a numbering id to the list created for it by AbstractNumIdHandler and sets it as the
 * numbering's level index. It reads val as an integer, looks it up in the shared listIds map and
 * unboxes the result. The abstract definition for that number must therefore have been handled
 * first.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.common.openxml.ElementPathHandler;

/*package*/ final class NumIdHandler extends ElementPathHandler {
    
    private final DocxImportContext context;

    /**
     * Constructor <code>NumIdHandler</code>.
     * 
     */
    NumIdHandler( DocxImportContext context ) {
        super(new String[]{"num"});
        this.context = context;
        
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(String localName, Attributes attributes) {
         String numId = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
         int num = Integer.parseInt(numId);
         // With styleCount 10, val "3" finds 13 and sets level index 13; an id missing from
         // listIds gives null and throws NullPointerException, and a non-numeric val throws
         // NumberFormatException.
         context.numbering.setLevelIndex(((Integer) context.listIds.get(num)).intValue());
        
    }

}
