/*
 * Abstract base that hands ElementPathHandler two element names, "tblPr" and "tblPrEx", so one
 * subclass covers both.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

public abstract class TablePropsHandler extends ElementPathHandler {
    protected TablePropsHandler() {
        super(new String[] { "tblPr", "tblPrEx" });
    }
}
