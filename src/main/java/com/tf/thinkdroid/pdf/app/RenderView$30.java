/*
 * Asks the render view to schedule a redraw once this dialog is dismissed, however the dismissal
 * happened.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class RenderView$30
	implements DialogInterface.OnDismissListener
{
	final RenderView this$0;


	RenderView$30(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		this.this$0.scheduleRedraw();
	}
	
}
