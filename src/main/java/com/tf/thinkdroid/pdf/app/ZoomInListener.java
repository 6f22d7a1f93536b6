/*
 * On click, shows the render view's toolbar and then zooms in.
 */
package com.tf.thinkdroid.pdf.app;

import android.view.View;

final class ZoomInListener
	implements View.OnClickListener
{
	final RenderView renderView;


	ZoomInListener(final RenderView renderView)
	{
		super();
		this.renderView = renderView;
	}


	@Override
	public final void onClick(View v)
	{
		this.renderView.toolBar.show(true);
		this.renderView.zoomIn();
	}
}
