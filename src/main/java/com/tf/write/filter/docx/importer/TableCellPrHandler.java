/*
 * Package-private abstract base giving ElementPathHandler the one element name "tcPr" to match.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

abstract class TableCellPrHandler extends ElementPathHandler {
    TableCellPrHandler() {
        super(new String[] { "tcPr" });
    }
}
