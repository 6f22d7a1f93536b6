/*
 * Shows the render view's context popup again when a dialog button is clicked.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class RenderView$38
	implements DialogInterface.OnClickListener
{
	final RenderView this$0;


	RenderView$38(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.this$0.showContextPopup();
	}
	
}
