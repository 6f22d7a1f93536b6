/*
 * Turns a two-row dialog choice into a color picker mode. Row 0 opens mode 1, and every other row
 * opens mode 2, which are the modes RenderView$17 and RenderView$18 test.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class RenderView$16
	implements DialogInterface.OnClickListener
{
	final RenderView this$0;


	RenderView$16(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void onClick(DialogInterface dialogInterface, int selection)
	{
		if(selection == 0)
		{
			this.this$0.showColorPicker(1);
		}
		else
		{
			this.this$0.showColorPicker(2);
		}
	}
	
}
