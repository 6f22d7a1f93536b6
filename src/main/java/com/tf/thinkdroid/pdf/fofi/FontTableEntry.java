/*
 * Mutable holder for four ints: start, end, width and height.
 */
package com.tf.thinkdroid.pdf.fofi;

final class FontTableEntry {
	
    int start;
    int end;
    int width;
    int height;
}
