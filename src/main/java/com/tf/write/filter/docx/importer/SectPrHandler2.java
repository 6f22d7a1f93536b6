/*
 * Package-private abstract base giving ElementPathHandler the one element name "sectPr" to match.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

abstract class SectPrHandler2 extends ElementPathHandler {
    SectPrHandler2() {
        super(new String[] { "sectPr"});
    }
}
