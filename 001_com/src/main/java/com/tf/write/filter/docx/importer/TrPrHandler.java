package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

/*package*/ abstract class TrPrHandler extends ElementPathHandler {
    
    TrPrHandler () {
        // Handles only the element path trPr; subclasses supply the callbacks.
        super(new String[]{"trPr"});
        
    }
}
