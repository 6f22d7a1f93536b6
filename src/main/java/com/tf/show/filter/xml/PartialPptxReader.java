package com.tf.show.filter.xml;

import com.seltatec.io.DocumentSession;

/**
 * The .pptx reader that ShowFormat names on Android's runtime. Loading slide by slide through PartialLoader
 * is not part of this program: it reads the whole deck when the document opens, as PptxReader does.
 */
public class PartialPptxReader extends PptxReader {
    public PartialPptxReader(DocumentSession source) {
        super(source);
    }
}
