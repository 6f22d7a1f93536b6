/*
 * Builds the pen toolbar from a layout inflated without a parent and holds its seven image
 * buttons. Buttons 0 to 3 stand for pad modes: setModeListener routes their clicks and undo's to a
 * NotePadController, and selectButton shows which one is current. The controller reaches root and
 * the package-visible buttons directly to show or hide the toolbar and to enable buttons.
 */
package com.tf.thinkdroid.show.notepad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.show.widget.PressHighlightListener;

/**
 * Pen toolbar of the note pad.
 */
public final class NotePadToolbar {
	private ImageButton shapeButton1;
	private ImageButton shapeButton2;
	private ImageButton shapeButton3;
	private ImageButton shapeButton4;
	/**
	 * Package-visible so the controller can enable or disable them.
	 */
	ImageButton shapeButton0;
	ImageButton undoButton;
	private ImageButton extraButton;

	LinearLayout root;
	
	public NotePadToolbar(Context context) {
		LayoutInflater inflater
			= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null parent the root's own layout attributes aren't applied, so its layout params
		// are set in code below.
		root = (LinearLayout) inflater.inflate(com.tf.thinkdroid.amlite.R.layout.show_layout_slideshow_notepad_toolbar_content, null);
		
		shapeButton1 = (ImageButton) root.findViewById(R.id.slideshow_ln_pen_btn_1);
		shapeButton2 = (ImageButton) root.findViewById(R.id.slideshow_ln_pen_btn_2);
		shapeButton3 = (ImageButton) root.findViewById(R.id.slideshow_ln_pen_btn_3);
		shapeButton4 = (ImageButton) root.findViewById(R.id.slideshow_ln_pen_btn_4);
		shapeButton0 = (ImageButton) root.findViewById(R.id.slideshow_ln_pen_btn_0);
		undoButton = (ImageButton) root.findViewById(R.id.slideshow_ln_pen_btn_undo);
		extraButton = (ImageButton) root.findViewById(R.id.slideshow_ln_pen_btn_extra);
		
		// One listener is shared by button 4, extra and undo; buttons 0 to 3 don't get it.
		PressHighlightListener listener = new PressHighlightListener();
		shapeButton4.setOnTouchListener(listener);
		extraButton.setOnTouchListener(listener);
		undoButton.setOnTouchListener(listener);
		
		root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) context
				.getResources().getDimension(com.tf.thinkdroid.amlite.R.dimen.show_slide_show_toolbar_height)));
	}
	
	/**
	 * Only buttons 0 to 3 take part, and button 4 is never touched. Example: selectButton(2) gives
	 * button 2 the selected background and clears 0, 1 and 3; any value outside 0 to 3 clears all
	 * four.
	 */
	public final void selectButton(int selected) {
		switch (selected) {
			case 0:
				shapeButton0.setBackgroundResource(com.tf.thinkdroid.amlite.R.drawable.show_icon_slideshow_toolbar_selected);
				shapeButton1.setBackgroundDrawable(null);
				shapeButton3.setBackgroundDrawable(null);
				shapeButton2.setBackgroundDrawable(null);
				break;
			case 1:
				shapeButton1.setBackgroundResource(com.tf.thinkdroid.amlite.R.drawable.show_icon_slideshow_toolbar_selected);
				shapeButton0.setBackgroundDrawable(null);
				shapeButton3.setBackgroundDrawable(null);
				shapeButton2.setBackgroundDrawable(null);
				break;
			case 2:
				shapeButton2.setBackgroundResource(com.tf.thinkdroid.amlite.R.drawable.show_icon_slideshow_toolbar_selected);
				shapeButton1.setBackgroundDrawable(null);
				shapeButton3.setBackgroundDrawable(null);
				shapeButton0.setBackgroundDrawable(null);
				break;
			case 3:
				shapeButton3.setBackgroundResource(com.tf.thinkdroid.amlite.R.drawable.show_icon_slideshow_toolbar_selected);
				shapeButton1.setBackgroundDrawable(null);
				shapeButton0.setBackgroundDrawable(null);
				shapeButton2.setBackgroundDrawable(null);
				break;
			default:
				shapeButton0.setBackgroundDrawable(null);
				shapeButton1.setBackgroundDrawable(null);
				shapeButton3.setBackgroundDrawable(null);
				shapeButton2.setBackgroundDrawable(null);
				break;
		}
	}
	
	/**
	 * Pen buttons 0 (eraser) to 3 put the pad in the mode of their number; undo takes back the
	 * last note.
	 */
	final void setModeListener(final NotePadController controller) {
		// Array index equals mode number, so button i sets mode i.
		ImageButton[] modeButtons = { shapeButton0, shapeButton1, shapeButton2, shapeButton3 };
		for (int i = 0; i < modeButtons.length; i++) {
			// Copied to a final local so each listener captures its own value instead of the loop
			// counter.
			final int mode = i;
			modeButtons[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					controller.setMode(mode);
				}
			});
		}
		undoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				controller.undo();
			}
		});
	}

	public final boolean isVisible() {
		// INVISIBLE and GONE both count as hidden.
		return this.root.getVisibility() == View.VISIBLE;
	}
}
