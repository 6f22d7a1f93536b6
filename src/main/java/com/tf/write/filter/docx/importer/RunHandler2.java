/*
 * Abstract base passing ElementPathHandler the one element name "r"; subclasses do the work.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

public abstract class RunHandler2 extends ElementPathHandler {

	protected RunHandler2() {
		super(new String[] { "r" });
	}
}
