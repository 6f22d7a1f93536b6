/*
 * Holds activeRangeIndex, a public field typed as a plain Object, and nothing else.
 */
package com.tf.spreadsheet.doc;

public class Selection {
    public Object activeRangeIndex;
}
