/*
 * Ignores the click. The alert dialog still closes, because the dialog closes itself when one of
 * its buttons is pressed.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class RenderView$22
	implements DialogInterface.OnClickListener
{
	final RenderView this$0;


	RenderView$22(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
	
}
