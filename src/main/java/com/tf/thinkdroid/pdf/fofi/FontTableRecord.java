/*
 * Mutable holder for tag, checksum, offset, length and index, all as ints.
 */
package com.tf.thinkdroid.pdf.fofi;

final class FontTableRecord {
    
	int tag;
    int checksum;
    int offset;
    int length;
    int index;
}
