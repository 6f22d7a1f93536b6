/*
 * Package-private abstract base giving ElementPathHandler the one element name "style" to match.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

abstract class StyleHandler extends ElementPathHandler {
	StyleHandler() {
		super(new String[] { "style" });
	}
}
