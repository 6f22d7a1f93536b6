/*
 * Shows the render view's context popup again once this dialog is dismissed, whether that happens
 * by a button, Back or code.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class RenderView$19
	implements DialogInterface.OnDismissListener
{
	final RenderView this$0;


	RenderView$19(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		this.this$0.showContextPopup();
	}
}
