/*
 * Abstract base handler whose only shown behavior is passing the element names endnotePr and
 * footnotePr to the ElementPathHandler constructor.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.common.openxml.ElementPathHandler;

public abstract class BackgroundFillStyleListHandler extends ElementPathHandler {

    public BackgroundFillStyleListHandler() {
        super(new String[]{"endnotePr", "footnotePr"});
    }

}
