/*
 * Handles a click on a button beside a text field with suggestions. It hides the soft keyboard for
 * the field's window and then opens the suggestion drop-down.
 */
package com.tf.thinkdroid.pdf.app;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

final class RenderView$20
	implements View.OnClickListener
{
	final RenderView this$0;
	final AutoCompleteTextView val$input;


	RenderView$20(final RenderView renderView, final AutoCompleteTextView input)
	{
		super();
		this.this$0 = renderView;
		this.val$input = input;
	}


	@Override
	public final void onClick(View view)
	{
		// The keyboard is hidden first, and then the drop-down is shown.
		InputMethodManager imm = (InputMethodManager)this.val$input.getContext().getSystemService("input_method");
		imm.hideSoftInputFromWindow(this.val$input.getWindowToken(), 0);
		this.val$input.showDropDown();
	}
	
}
