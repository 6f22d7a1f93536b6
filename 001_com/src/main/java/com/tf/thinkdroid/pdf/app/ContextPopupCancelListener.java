package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class ContextPopupCancelListener
	implements DialogInterface.OnCancelListener
{
	final RenderView this$0;


	ContextPopupCancelListener(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void onCancel(DialogInterface dialog)
	{
		// Cancelling the dialog returns the user to the context popup.
		this.this$0.showContextPopup();
	}
	
}
