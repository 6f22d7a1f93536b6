/*
 * Base for the package's numbering handlers that are registered on the "abstractNum" element path.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

/*package*/ abstract class AbstractNumHandler extends ElementPathHandler {
    
    AbstractNumHandler () {
        super(new String[]{"abstractNum"});
        
    }
    
}
