package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;

/**
 * 
 * base handler for xml tags
 * 
 * 
 */
public abstract class StoryElementHandler extends ElementPathHandler {

    /**
     * constructor
     */
    protected StoryElementHandler() {
        // These are the story container elements; every subclass shares this list, so adding a
        // container here changes all of them.
        super(new String[] {
                // main document
                "body", 
                // cell
                "tc",
                // text box
                "txbxContent",
                // header
                "hdr", 
                // footer
                "ftr",
                // footnote, endnote, annotation
                "footnote", "endnote", "comment",
                "customXml", 
                "docPartBody",
                // control
                "sdtContent" });
    }
}
