package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.amlite.R;
import java.util.Vector;

final class FreehandPopupListener
	implements PageListener
{
	final RenderView this$0;


	FreehandPopupListener(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void onPageInfo(int id, String text)
	{
		this.this$0.hidePopupBar();
		// The controller must be a FreehandTool when this fires, or the cast throws.
		Vector<?> strokes = ((FreehandTool)this.this$0.controller).strokes;
		if(text.equals("done"))
		{
			if(!strokes.isEmpty())
			{
				RenderView.postNotification(this.this$0, 18, this.this$0.resources.getString(R.string.tfp_misc_pencil), 
						null, AppSettings.getDrawingColor(this.this$0.getContext()));
				this.this$0.showContextPopup();
			}
			this.this$0.invalidate();
		}
		else if(text.equals("undo"))
		{
			if(!strokes.isEmpty())
			{
				// Undo removes only the newest stroke. The popup returns only while strokes
				// remain.
				strokes.removeElementAt(strokes.size() - 1);
				this.this$0.invalidate();
				if(!strokes.isEmpty())
				{
					this.this$0.showContextPopup();
				}
			}
		}
		else if(text.equals("cancel"))
		{
			// Any text other than done, undo or cancel is ignored.
			this.this$0.resetViewState(false);
			this.this$0.invalidate();
		}
	}
	
}
