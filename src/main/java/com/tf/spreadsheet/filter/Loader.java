package com.tf.spreadsheet.filter;

/**
 * An import filter made by the loader factory for one file format.
 */
public interface Loader extends ImportFilter {
}
