package com.tf.thinkdroid.pdf.app;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

/**
 * Lets the user pick an annotation or drawing color from a grid of swatches. With hasAlpha the
 * grid also offers the colors half transparent, as highlight fills.
 */
final class ColorPickerDialog extends AlertDialog {
	interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	static final int[] COLORS = { Color.BLACK, Color.DKGRAY, Color.GRAY, Color.LTGRAY, Color.WHITE,
			Color.RED, 0xFFFF8000, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA };

	ColorPickerDialog(Context context, String title, int color, boolean hasAlpha, final OnColorSelectedListener listener) {
		super(context);
		setTitle(title);
		int rows = hasAlpha ? 2 : 1;
		GridLayout grid = new GridLayout(context);
		grid.setColumnCount(COLORS.length / 2);
		int size = AppUtils.dpToPx(context, 40);
		int margin = AppUtils.dpToPx(context, 4);
		for (int row = 0; row < rows; row++) {
			for (int i = 0; i < COLORS.length; i++) {
				// The second set keeps the hue at half opacity.
				final int swatch = row == 0 ? COLORS[i] : (COLORS[i] & 0x00FFFFFF) | 0x80000000;
				View cell = new View(context);
				cell.setBackgroundColor(swatch);
				// The current color is marked by a slightly smaller swatch.
				int inset = swatch == color ? margin * 2 : margin;
				GridLayout.LayoutParams params = new GridLayout.LayoutParams();
				params.width = size;
				params.height = size;
				params.setMargins(inset, inset, inset, inset);
				cell.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						listener.onColorSelected(swatch);
						dismiss();
					}
				});
				grid.addView(cell, params);
			}
		}
		setView(grid);
	}
}
