/*
 * On trigger, posts a type 10 notification with a title from a string resource and the stored
 * drawing color.
 */
package com.tf.thinkdroid.pdf.app;

final class RenderView$33 implements TriggerListener
{
	final RenderView this$0;


	RenderView$33(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void onTrigger()
	{
		RenderView.postNotification(this.this$0, 10, this.this$0.getResources().getString(2131493188), 
				null, AppSettings.getDrawingColor(this.this$0.getContext()));
	}
	
}
