/*
 * Holds one entry's offset, generation and type as plain fields, with no behaviour.
 */
package com.tf.thinkdroid.pdf.pdf;

final class XrefEntry {
   int offset;
   short generation;
   byte type;
}
