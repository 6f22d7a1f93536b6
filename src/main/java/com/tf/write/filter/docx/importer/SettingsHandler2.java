/*
 * Package-private abstract base giving ElementPathHandler the one element name "settings" to
 * match.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

abstract class SettingsHandler2 extends ElementPathHandler {
    SettingsHandler2() {
        super(new String[] { "settings" });
    }
}
