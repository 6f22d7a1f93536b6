/*
 * Declares one method that returns this source's content as a String.
 */
package com.tf.spreadsheet.filter;

public interface TextSource {
    String getText();
}
