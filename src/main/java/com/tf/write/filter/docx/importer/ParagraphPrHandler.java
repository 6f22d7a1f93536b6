/*
 * Abstract base that hands ElementPathHandler the single element name "pPr"; subclasses add the
 * handling.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

public abstract class ParagraphPrHandler extends ElementPathHandler {
    protected ParagraphPrHandler() {
        super(new String[] { "pPr" });
    }
}
