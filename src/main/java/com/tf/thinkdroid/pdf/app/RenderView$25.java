/*
 * Lets the Enter key in a dialog's field press the dialog's positive button. The key is handled
 * only on key up, and every other key event is left to the default handling.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

final class RenderView$25 implements View.OnKeyListener
{
	final RenderView this$0;
	final AlertDialog val$d;


	RenderView$25(final RenderView renderView, final AlertDialog dialog)
	{
		super();
		this.this$0 = renderView;
		this.val$d = dialog;
	}


	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event)
	{
		boolean result = true;
		// Only ACTION_UP is handled, so a single press clicks once. An Enter key down returns
		// false.
		if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER)
		{
			Button button = this.val$d.getButton(DialogInterface.BUTTON1);
			// getButton returns null before the dialog is shown, so the click is skipped then, but
			// the key is still reported as handled.
			if(button != null)
			{
				button.performClick();
			}
		}
		else
		{
			result = false;
		}
		return result;
		
	}
	
}
