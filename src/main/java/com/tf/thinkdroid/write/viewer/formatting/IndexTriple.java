/*
 * Mutable holder for three public ints: row, column and depth.
 */
package com.tf.thinkdroid.write.viewer.formatting;

public final class IndexTriple {
   public int row;
   public int column;
   public int depth;
}
