/*
 * Signals a failed import with a numeric type code and, optionally, the file involved.
 */
package com.tf.write.filter;

import com.tf.io.XFile;

public class ImportException extends Exception {
    private String addedMessage = null;
    /**
     * A numeric code: ImporterFactory raises 6 for format 108, and PlainTextReader raises 1 when
     * decoding or reading fails.
     */
    private int type;
    private XFile file;

    public ImportException(int type) {
        this(type, null, null);
    }

    public ImportException(int type, XFile file) {
        this(type, file, null);
    }

    private ImportException(int type, XFile file, String message) {
        this.type = type;
        this.file = file;
        this.addedMessage = null;
    }

    public final int getType() {
        return this.type;
    }
}
