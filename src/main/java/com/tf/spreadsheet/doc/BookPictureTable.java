/*
 * Holds two untyped public fields: pictures and their reference counts.
 */
package com.tf.spreadsheet.doc;

public class BookPictureTable {
    public Object pictures;
    public Object pictureRefCounts;
}
