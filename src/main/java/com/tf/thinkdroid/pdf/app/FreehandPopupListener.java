/*
 * Handles the done, undo and cancel items of the freehand popup bar, acting on the strokes held by
 * the view's FreehandTool controller. The popup bar is hidden first, and then each item chooses
 * whether the context popup is shown again.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.amlite.R;
import java.util.Vector;

final class FreehandPopupListener
	implements PageListener
{
	final RenderView renderView;


	FreehandPopupListener(final RenderView renderView)
	{
		super();
		this.renderView = renderView;
	}


	@Override
	public final void onItemSelected(int id, String text)
	{
		this.renderView.hidePopupBar();
		// This cast needs the controller to be a FreehandTool when the bar is used, or it throws
		// ClassCastException.
		Vector<?> strokes = ((FreehandTool)this.renderView.controller).strokes;
		// Items are matched on their text, not their id, so the text must be non-null.
		if(text.equals("done"))
		{
			// When there are no strokes, done posts nothing and only repaints.
			if(!strokes.isEmpty())
			{
				RenderView.postNotification(this.renderView, 18, this.renderView.resources.getString(R.string.tfp_misc_pencil), 
						null, AppSettings.getDrawingColor(this.renderView.getContext()));
				this.renderView.showContextPopup();
			}
			this.renderView.invalidate();
		}
		else if(text.equals("undo"))
		{
			if(!strokes.isEmpty())
			{
				// Undo drops the latest stroke. The context popup comes back only while at least
				// one stroke is left.
				strokes.removeElementAt(strokes.size() - 1);
				this.renderView.invalidate();
				if(!strokes.isEmpty())
				{
					this.renderView.showContextPopup();
				}
			}
		}
		else if(text.equals("cancel"))
		{
			this.renderView.resetViewState(false);
			this.renderView.invalidate();
		}
	}
	
}
