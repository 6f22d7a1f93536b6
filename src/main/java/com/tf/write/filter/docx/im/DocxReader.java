package com.tf.write.filter.docx.im;

import com.seltatec.io.DocumentSession;

/**
 * The .docx importer under the name ImporterFactory loads.
 */
public class DocxReader extends com.tf.write.filter.docx.importer.DocxReader {

    public DocxReader(DocumentSession source) {
        super(source);
    }
}
