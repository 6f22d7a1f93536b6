/*
 * Runs the delayed long-press work for the render view. It first cancels any selection and reads
 * whether the controller is idle, which decides what the press can start. If no selectable
 * annotation is under the press, it tries a block selection on the page's blocker, then a point
 * tool, and ends with confirmSelection. If an unlocked annotation is under the press, a
 * PageTouchHandler is installed for it and the event is passed on to it.
 */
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
	final RenderView renderView;


	LongPressHandler(final RenderView renderView)
	{
		super();
		this.renderView = renderView;
	}


	@Override
	public final void handleMessage(Message message)
	{
		// While touch is disabled, the message is dropped and nothing changes.
		if(this.renderView.viewState.touchEnabled)
		{
			// touchConsumed is raised while cancelSelection runs and is then replaced by whether
			// the controller is idle. Later steps read it as "the controller can take a new
			// action".
			this.renderView.touchConsumed = true;
			this.renderView.cancelSelection(true);
			this.renderView.touchConsumed = this.renderView.controller.isIdle();
			if(this.renderView.controller.hasSelection() && this.renderView.touchConsumed)
			{
				this.renderView.resetViewState(true);
			}
			// message.obj must carry the MotionEvent of the press, or this cast fails.
			MotionEvent motionEvent = (MotionEvent)message.obj;
			// The press is turned into a point on the current page. Both the blocker test and the
			// point tool use that point.
			Point pagePoint = this.renderView.getPagePoint(this.renderView.viewState.currentPage, (int)motionEvent.getX(), (int)motionEvent.getY());
			Annotation2 annotation = RenderView.findAnnotationAt(this.renderView, motionEvent);
			if(annotation == null || !annotation.isSelectable())
			{
				if(this.renderView.touchConsumed)
				{
					PdfDocumentRenderer pdf = this.renderView.viewState.document;
					boolean reflow = this.renderView.viewState.reflowMode;
					int page = this.renderView.viewState.currentPage;
					PageBlocker blocker = pdf.pageList.getBlocker(page);
					// A null blocker counts as a miss. A hit starts a block selection in
					// MODE_TABLE_SELECT and returns before confirmSelection.
					if((blocker != null)? blocker.contains(pagePoint, reflow): false)
					{
						// Start and end are the same point, so the selection begins from a single
						// spot.
						this.renderView.dragSelection = this.renderView.viewState.document.getBlockGeometry(pagePoint, pagePoint, 
								false, this.renderView.viewState.reflowMode, RenderView.isDragAllowed(this.renderView), true, 
								this.renderView.viewState.currentPage);
						// touchOffset is zeroed and touchConsumed cleared so that later touch
						// events drive the block selection from where it started.
						this.renderView.touchOffset.set(0, 0);
						RenderView.setTouchMode(this.renderView, RenderView.MODE_TABLE_SELECT);
						this.renderView.touchConsumed = false;
						this.renderView.invalidate();
						
						return;
					}
					
				}
				// A point tool is made only when the controller was idle and says it takes a
				// point. Otherwise confirmSelection works on the controller as it is.
				if(this.renderView.touchConsumed && this.renderView.controller.acceptsPoint())
				{
					this.renderView.controller = new PointTool(this.renderView, pagePoint, null);
				}
				this.renderView.confirmSelection();
			}
			else
			{
				// A locked annotation is not given to a touch handler. The flag is still cleared
				// and the view repainted.
				if(!annotation.isLocked())
				{
					// The old controller is asked to redraw before it is replaced.
					this.renderView.controller.requestRedraw(true);
					this.renderView.controller = new PageTouchHandler(this.renderView, annotation, false);
					this.renderView.controller.onTouchEvent(motionEvent);
				}
				this.renderView.touchConsumed = false;
				this.renderView.invalidate();
			}
		}
		
	}
	
}
