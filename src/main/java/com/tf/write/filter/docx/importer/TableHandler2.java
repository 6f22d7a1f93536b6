/*
 * Abstract base passing ElementPathHandler the one element name "tbl"; subclasses do the work.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

public abstract class TableHandler2 extends ElementPathHandler {

	protected TableHandler2() {
		super(new String[] {"tbl"});
	}
}
