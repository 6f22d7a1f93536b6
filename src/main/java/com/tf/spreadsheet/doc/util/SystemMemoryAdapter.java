/*
 * Reports the native heap size as a long through one method.
 */
package com.tf.spreadsheet.doc.util;

public interface SystemMemoryAdapter {
    long getNativeHeapSize();
}
