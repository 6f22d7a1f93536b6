/*
 * On trigger, posts a type 7 notification with a title from a string resource and color 0.
 */
package com.tf.thinkdroid.pdf.app;

final class RenderView$36 implements TriggerListener
{
	final RenderView this$0;


	RenderView$36(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void onTrigger()
	{
		RenderView.postNotification(this.this$0, 7, this.this$0.getResources().getString(2131493190), 
				null, 0);
	}
	
}
