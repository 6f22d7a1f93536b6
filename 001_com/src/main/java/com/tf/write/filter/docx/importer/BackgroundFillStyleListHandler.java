package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

/**
 * Base for handlers whose path list names endnotePr and footnotePr.
 */
abstract class BackgroundFillStyleListHandler extends ElementPathHandler {

    BackgroundFillStyleListHandler() {
        super(new String[]{"endnotePr", "footnotePr"});
    }

}
