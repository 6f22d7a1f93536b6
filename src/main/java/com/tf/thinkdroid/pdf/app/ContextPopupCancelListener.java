/*
 * When the dialog is cancelled, for example with Back, the render view's context popup comes back
 * instead of being lost.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class ContextPopupCancelListener
	implements DialogInterface.OnCancelListener
{
	final RenderView renderView;


	ContextPopupCancelListener(final RenderView renderView)
	{
		super();
		this.renderView = renderView;
	}


	@Override
	public final void onCancel(DialogInterface dialog)
	{
		this.renderView.showContextPopup();
	}
	
}
