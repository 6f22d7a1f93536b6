package com.tf.thinkdroid.pdf.app;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.tf.thinkdroid.pdf.blocker.PageBlocker;
import com.tf.thinkdroid.pdf.cpdf.Annotation2;
import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;

/**
 * Handles the long press that RenderViewGestureListener.onShowPress posts (message 0): a press
 * on text selects the word under it, elsewhere a note tool takes the point.
 */
final class LongPressHandler extends Handler
{
	final RenderView this$0;


	LongPressHandler(final RenderView renderView)
	{
		super();
		this.this$0 = renderView;
	}


	@Override
	public final void handleMessage(Message message)
	{
		// Touches that arrive while touch is disabled are dropped without any state change.
		if(this.this$0.viewState.touchEnabled)
		{
			this.this$0.touchConsumed = true;
			this.this$0.cancelSelection(true);
			// touchConsumed is set before cancelSelection runs, then replaced by whether the
			// controller is idle. The later branches only start new work when it is idle.
			this.this$0.touchConsumed = this.this$0.controller.isIdle();
			if(this.this$0.controller.hasSelection() && this.this$0.touchConsumed)
			{
				this.this$0.resetViewState(true);
			}
			// message.obj must be a MotionEvent, or the cast throws.
			MotionEvent motionEvent = (MotionEvent)message.obj;
			Point pagePoint = this.this$0.getPagePoint(this.this$0.viewState.currentPage, (int)motionEvent.getX(), (int)motionEvent.getY());
			Annotation2 annotation = RenderView.findAnnotationAt(this.this$0, motionEvent);
			if(annotation == null || !annotation.isSelectable())
			{
				if(this.this$0.touchConsumed)
				{
					PdfDocumentRenderer pdf = this.this$0.viewState.document;
					boolean reflow = this.this$0.viewState.reflowMode;
					int page = this.this$0.viewState.currentPage;
					PageBlocker blocker = pdf.pageList.getBlocker(page);
					// A null blocker counts as a miss. A hit starts a block selection in
					// MODE_TABLE_SELECT and returns before confirmSelection.
					if((blocker != null)? blocker.contains(pagePoint, reflow): false)
					{
						this.this$0.dragSelection = this.this$0.viewState.document.getBlockGeometry(pagePoint, pagePoint, 
								false, this.this$0.viewState.reflowMode, RenderView.isDragAllowed(this.this$0), true, 
								this.this$0.viewState.currentPage);
						this.this$0.touchOffset.set(0, 0);
						RenderView.setTouchMode(this.this$0, RenderView.MODE_TABLE_SELECT);
						this.this$0.touchConsumed = false;
						this.this$0.invalidate();
						
						return;
					}
					
				}
				// PointTool replaces the controller only when it is idle and accepts points.
				if(this.this$0.touchConsumed && this.this$0.controller.acceptsPoint())
				{
					this.this$0.controller = new PointTool(this.this$0, pagePoint, null);
				}
				this.this$0.confirmSelection();
			}
			else
			{
				// A locked annotation still ends the touch, but no handler is attached to it.
				if(!annotation.isLocked())
				{
					this.this$0.controller.requestRedraw(true);
					this.this$0.controller = new PageTouchHandler(this.this$0, annotation, false);
					this.this$0.controller.onTouchEvent(motionEvent);
				}
				this.this$0.touchConsumed = false;
				this.this$0.invalidate();
			}
		}
		
	}
	
}
