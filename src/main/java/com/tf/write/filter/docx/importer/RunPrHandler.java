/*
 * Abstract base that hands ElementPathHandler the single element name "rPr"; subclasses add the
 * handling.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

public abstract class RunPrHandler extends ElementPathHandler {
    protected RunPrHandler() {
        super(new String[] { "rPr" });
    }
}
