/*
 * Declares one factory method that returns an ImportFilter for this source.
 */
package com.tf.spreadsheet.filter;

public interface RandomAccessSource {
    ImportFilter createFilter();
}
