/*
 * When a rename is done, posts a type 1 notification with the new text, a title from a string
 * resource and the color yellow.
 */
package com.tf.thinkdroid.pdf.app;

import android.graphics.Color;

final class RenderView$29 implements RenameListener
{
	final RenderView this$0;


	RenderView$29(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void onRenamed(String text)
	{
		RenderView.postNotification(this.this$0, 1, this.this$0.resources.getString(2131493161), text, 
				Color.YELLOW);
	}
	
}
