/*
 * Abstract base that hands ElementPathHandler the single element name "tblPr"; subclasses add the
 * handling.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

public abstract class TablePrHandler extends ElementPathHandler {
    protected TablePrHandler() {
        super(new String[] { "tblPr" });
    }
}
