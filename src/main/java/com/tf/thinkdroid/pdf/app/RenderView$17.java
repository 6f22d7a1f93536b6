/*
 * Stores a color picked for the current draw mode as a default setting and then re-applies that
 * draw mode. Mode 1 writes one of the three colors chosen by drawMode, and any other mode writes
 * the fill color.
 */
package com.tf.thinkdroid.pdf.app;

final class RenderView$17
	implements OnValueSelectedListener
{
	final RenderView this$0;
	/**
	 * This mode is the value the picker was opened with. It is 1 or 2 when it comes from
	 * RenderView$16.
	 */
	final int val$mode;


	RenderView$17(final RenderView renderView, final int mode)
	{
		super();
		this.this$0 = renderView;
		this.val$mode = mode;
	}


	@Override
	public final void onValue(int selected)
	{
		if(this.val$mode == 1)
		{
			// drawMode 7 and drawMode 2 each have their own setting. Every other draw mode shares
			// the drawing color.
			if(this.this$0.drawMode == 7)
			{
				AppSettings.setTextBoxTextColor(this.this$0.context, selected);
			}
			else if(this.this$0.drawMode == 2)
			{
				AppSettings.setFreehandColor(this.this$0.context, selected);
			}
			else
			{
				AppSettings.setDrawingColor(this.this$0.context, selected);
			}
		}
		else
		{
			AppSettings.setTextBoxFillColor(this.this$0.context, selected);
		}
		// The current draw mode is set again after the setting is written.
		this.this$0.setDrawMode(this.this$0.drawMode);
	}
	
}
