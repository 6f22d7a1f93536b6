/*
 * Base for handlers built with the single path name webSettings for ElementPathHandler.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

abstract class WebSettingsHandlerBase extends ElementPathHandler {

    WebSettingsHandlerBase() {
        super(new String[] { "webSettings" });
    }
}
