/*
 * On click, opens save-as on the view's context, which must be a RenderScreen, with both flags
 * false.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class RenderView$23
	implements DialogInterface.OnClickListener
{
	final RenderView this$0;


	RenderView$23(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		((RenderScreen)this.this$0.context).showSaveAs(false, false);
	}
	
}
