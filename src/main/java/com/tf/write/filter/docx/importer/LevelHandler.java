/*
 * Base for handlers whose elements are matched under the lvl parent.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

abstract class LevelHandler extends ElementPathHandler {

    LevelHandler() {
        super(new String[]{"lvl"});
    }
}
