package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Picks one value of an annotation property: one of nine colors, five font sizes or three line
 * thicknesses. The listener gets the dialog id and the index picked.
 */
final class ValueDialog {
	interface OnValueChangeListener {
		void onValueChange(int id, int value);
	}

	private static final String[] COLOR_NAMES = { "Black", "Light gray", "Gray", "Yellow", "Red", "Magenta", "Green",
			"Cyan", "Blue" };
	private static final String[] FONT_SIZES = { "10", "12", "14", "20", "24" };
	private static final String[] THICKNESSES = { "1", "2", "3" };

	private final Activity activity;
	private final int id;
	private final OnValueChangeListener listener;

	ValueDialog(Activity activity, int id, OnValueChangeListener listener) {
		this.activity = activity;
		this.id = id;
		this.listener = listener;
	}

	void showColor(int selected) {
		show(COLOR_NAMES, selected);
	}

	void showFont(int selected) {
		show(FONT_SIZES, selected);
	}

	void showThickness(int selected) {
		show(THICKNESSES, selected);
	}

	private void show(String[] items, int selected) {
		new AlertDialog.Builder(activity).setTitle(id).setSingleChoiceItems(items, selected,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onValueChange(id, which);
						dialog.dismiss();
					}
				}).show();
	}
}
