/*
 * Base for public handlers that are registered on the "trPr" element path.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

public abstract class TrPrHandler extends ElementPathHandler {
    
    protected TrPrHandler() {
        super(new String[]{"trPr"});
        
    }
}
