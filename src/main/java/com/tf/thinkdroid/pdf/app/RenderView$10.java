/*
 * Clears the render view's popup reference through RenderView.setPopup when this popup window is
 * dismissed.
 */
package com.tf.thinkdroid.pdf.app;

import android.widget.PopupWindow;

final class RenderView$10
	implements PopupWindow.OnDismissListener
{
	final RenderView this$0;


	RenderView$10(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void onDismiss()
	{
		RenderView.setPopup(this.this$0, null);
	}
	
}
