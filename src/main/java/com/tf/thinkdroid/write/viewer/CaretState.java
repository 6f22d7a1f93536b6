/*
 * Each callback stores its value, and its getter returns that value unchanged. getSelectionStart
 * returns the column and getSelectionEnd returns the row.
 */
package com.tf.thinkdroid.write.viewer;

/**
 * Holds the row, column and indent values reported to this line view.
 */
public final class CaretState extends WriteLineView {

	/**
	 * The value -1 stays until onRowStart first runs.
	 */
	private int row = -1;
	
	private int column = -1;
	
	private float spacing = 0f;

	
	public CaretState(ViewerElement box) {
		super(box);
	}

	@Override
	final void onIndexChanged(int index) {
		column = index;
	}

	@Override
	final int getSelectionStart() {
		return column;
	}

	@Override
	final void onRowStart(int rowStart) {
		row = rowStart;
	}

	@Override
	final int getSelectionEnd() {
		return row;
	}

	@Override
	final void onWidthChanged(float amt) {
		spacing = amt;
	}

	@Override
	final float getIndent() {
		return spacing;
	}
	
}
