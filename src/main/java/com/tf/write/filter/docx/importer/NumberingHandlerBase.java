/*
 * Base for handlers built with the single path name numbering for ElementPathHandler.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

abstract class NumberingHandlerBase extends ElementPathHandler {

    NumberingHandlerBase() {
        super(new String[] { "numbering" });
    }
}
