/*
 * Moves text-to-speech reading forward by one step.
 */
package com.tf.thinkdroid.pdf.app;

final class RenderView$39
	implements Runnable
{
	final RenderView this$0;


	RenderView$39(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void run()
	{
		if(this.this$0.viewState.reflowMode)
		{
			// In reflow mode, the view scrolls by one screen before each spoken sentence, or
			// before moving on to the next page. Reading stops when no sentence or page is left.
			if(this.this$0.viewState.ttsReader.nextSentence(this.this$0.viewState.ttsPosition) != null)
			{
				this.this$0.scrollScreenful(true, false);
				String text = RenderView.getNextSentence(this.this$0, true);
				RenderView.speakText(this.this$0, text);
			}
			else if(this.this$0.viewState.currentPage < this.this$0.getNumPages())
			{
				this.this$0.scrollScreenful(true, false);
				RenderView.speakNextPage(this.this$0, 3);
			}
			else
			{
				this.this$0.cancelTTS();
			}
		}
		else if(this.this$0.viewState.currentPage < this.this$0.getNumPages())
		{
			RenderView.speakNextPage(this.this$0, 3);
			this.this$0.scrollToPage(this.this$0.viewState.currentPage + 1, true);
		}
		else
		{
			this.this$0.cancelTTS();
		}
	}
	
}
