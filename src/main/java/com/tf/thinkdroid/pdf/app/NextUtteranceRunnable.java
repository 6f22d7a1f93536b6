/*
 * Reads a document aloud one step at a time, deciding what to speak next from the view's shared
 * state. In reflow mode it moves sentence by sentence, then page by page. In page mode it moves
 * whole pages. When nothing is left, it stops reading.
 */
package com.tf.thinkdroid.pdf.app;

final class NextUtteranceRunnable
	implements Runnable
{
	final RenderView renderView;


	NextUtteranceRunnable(final RenderView renderView)
	{
		super();
		this.renderView = renderView;
	}


	@Override
	public final void run()
	{
		if(this.renderView.viewState.reflowMode)
		{
			// A null next sentence means the current page is used up, so reading moves on to the
			// next page instead of the next sentence.
			if(this.renderView.viewState.ttsReader.nextSentence(this.renderView.viewState.ttsPosition) != null)
			{
				this.renderView.scrollScreenful(true, false);
				String text = RenderView.getNextSentence(this.renderView, true);
				RenderView.speakText(this.renderView, text);
			}
			else if(this.renderView.viewState.currentPage < this.renderView.getNumPages())
			{
				this.renderView.scrollScreenful(true, false);
				RenderView.speakNextPage(this.renderView, 3);
			}
			else
			{
				this.renderView.cancelTTS();
			}
		}
		else if(this.renderView.viewState.currentPage < this.renderView.getNumPages())
		{
			// Page mode has no screenful scrolling. The next page is spoken first, and then the
			// view jumps to the following page number.
			RenderView.speakNextPage(this.renderView, 3);
			this.renderView.scrollToPage(this.renderView.viewState.currentPage + 1, true);
		}
		else
		{
			this.renderView.cancelTTS();
		}
	}
	
}
