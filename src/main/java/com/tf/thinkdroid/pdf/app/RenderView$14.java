/*
 * Handles the text-selection popup items by their resource ids. The items can search for the
 * selected text, select everything, or start adding text, and the popup bar is hidden before any
 * of them runs.
 */
package com.tf.thinkdroid.pdf.app;

final class RenderView$14
	implements PageListener
{
	final RenderView this$0;


	RenderView$14(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void onItemSelected(int id, String s1)
	{
		this.this$0.hidePopupBar();
		if(id == 2131493158)
		{
			String selectedText = this.this$0.getSelectedText();
			((RenderScreen)this.this$0.context).showSearch(selectedText);
			this.this$0.resetViewState(false);
		}
		else if(id == 2131493179)
		{
			// The view state is reset before selectAll, so the new selection is not cleared.
			this.this$0.resetViewState(false);
			this.this$0.selectAll();
		}
		else if(id == 2131493161)
		{
			// When hasRestrictedAccess is false, or the view is in reflow mode, an alert is shown
			// and the state reset. Only the remaining case opens the text dialog, with no
			// annotation given.
			if(!this.this$0.viewState.document.hasRestrictedAccess())
			{
				AppUtils.showAlertResId(this.this$0.context, 2131493197, false);
				this.this$0.resetViewState(false);
			}
			else if(this.this$0.viewState.reflowMode)
			{
				AppUtils.showAlertResId(this.this$0.context, 2131493194, false);
				this.this$0.resetViewState(false);
			}
			else
			{
				RenderView.showTextDialog(this.this$0, null);
			}
		}
	}
	
}
