package com.seltatec.io;

/**
 * A binary that can hand out a window of itself as a binary of its own.
 */
public interface SliceableRoBinary {
	boolean canSlice();

	RoBinary slice(int offset, int length);
}
