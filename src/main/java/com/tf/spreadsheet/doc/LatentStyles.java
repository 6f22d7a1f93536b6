/*
 * Declares two operations: hasData returns a boolean, and parsePartly takes one int.
 */
package com.tf.spreadsheet.doc;

public interface LatentStyles {
    boolean hasData();
    void parsePartly(int arg0);
}
