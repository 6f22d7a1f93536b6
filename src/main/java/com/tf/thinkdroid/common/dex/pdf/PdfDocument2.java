/*
 * Declares the calls used to open a document, end a page, close it and check whether it is closed.
 */
package com.tf.thinkdroid.common.dex.pdf;

public interface PdfDocument2 {
    void open();

    void endPage();

    void close();

    boolean isClosed();
}
