package com.tf.show.filter.binary.partial;

import com.seltatec.io.DocumentSession;
import com.tf.show.filter.binary.PptReader;

/**
 * The .ppt reader that ShowFormat names on Android's runtime. Loading slide by slide through PartialLoader
 * is not part of this program: it reads the whole deck when the document opens, as PptReader does.
 */
public class PartialPptReader extends PptReader {
    public PartialPptReader(DocumentSession source) {
        super(source);
    }
}
