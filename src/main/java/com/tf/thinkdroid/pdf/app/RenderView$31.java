/*
 * On trigger, posts a type 12 notification with a title from a string resource and the stored
 * drawing color.
 */
package com.tf.thinkdroid.pdf.app;

final class RenderView$31 implements TriggerListener
{
	final RenderView this$0;


	RenderView$31(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void onTrigger()
	{
		RenderView.postNotification(this.this$0, 12, this.this$0.getResources().getString(2131493187), 
				null, AppSettings.getDrawingColor(this.this$0.getContext()));
	}
	
}
