package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

/**
 * Base for handlers bound to the "pPr" element; subclasses supply the callbacks.
 */
abstract class ParagraphPrHandler extends ElementPathHandler {
    ParagraphPrHandler() {
        super(new String[] { "pPr" });
    }
}
