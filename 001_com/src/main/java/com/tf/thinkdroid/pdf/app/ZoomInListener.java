package com.tf.thinkdroid.pdf.app;

import android.view.View;

final class ZoomInListener
	implements View.OnClickListener
{
	final RenderView this$0;


	ZoomInListener(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void onClick(View v)
	{
		// The toolbar is shown before the zoom changes.
		this.this$0.toolBar.show(true);
		this.this$0.zoomIn();
	}
}
