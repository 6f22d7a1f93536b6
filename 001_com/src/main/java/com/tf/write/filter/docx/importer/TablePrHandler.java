package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

/**
 * Matches only "tblPr"; unlike TablePropsHandler, "tblPrEx" is not matched.
 */
abstract class TablePrHandler extends ElementPathHandler {
    TablePrHandler() {
        super(new String[] { "tblPr" });
    }
}
