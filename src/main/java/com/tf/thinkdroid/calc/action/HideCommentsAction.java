/*
 * Toggles comment visibility across the whole workbook. execute reads the activity's
 * comment-hidden flag and sets the HIDDEN property on every comment shape in every sheet. It then
 * sends a hideAllComments event for the active sheet and stores the flipped flag. The flag, not
 * the shapes, decides which branch runs, so the two must stay in step.
 */
package com.tf.thinkdroid.calc.action;

import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.CellKey;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.IShape;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.calc.CalcController;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.app.TFActivity;

import java.util.Iterator;

public final class HideCommentsAction extends CalcController {
	public HideCommentsAction(TFActivity activity, int actionId) {
		super(activity, R.id.hide_comments);
	}
	
	/**
	 * Walks every sheet, not just the active one. The shapes' HIDDEN flag is set to the
	 * opposite of hidden: comments start hidden (only their markers show), and the first toggle, with
	 * hidden true, shows their boxes.
	 */
	private void setCommentsHidden(boolean hidden) {
		CVWorkbook workbook = getCalcActivity().getWorkbook();
		for (int iSheet=0; iSheet<workbook.getSheetCount(); iSheet++) {
			// Each value in the comment manager's map is cast to CellKey, and every CellKey
			// carries its comment's drawing shape.
			Iterator commentIter = workbook.getSheetByIndex(iSheet).getCommentManager().comments.values().iterator();
			while (commentIter.hasNext()) {
				CellKey cellKey = (CellKey)commentIter.next();
				DefaultShape shape = (DefaultShape)cellKey.shape;
				shape.setOwnBooleanProperty(IShape.HIDDEN, !hidden);
				// A selected comment shape is deselected so that no selection stays on a box whose
				// visibility just changed.
				if (cellKey.shape.isSelected()) {
					cellKey.shape.setSelected(false);
				}
			}
		}
	}

	protected final void execute(PropertyMap params) {
		// Both branches run the same steps with opposite values: update the shapes, send the event
		// with the new state, recycle it, then record that state on the activity.
		if (getCalcActivity().isCommentHidden()) {
			this.setCommentsHidden(false);
			CVMutableEvent event = CVMutableEvent.obtain(getCalcActivity().getWorkbook().getActiveSheet2(), 
					"hideAllComments", null, false);
			getCalcActivity().propertyChange(event);
			// The event came from obtain, so it is given back through recycle only after
			// propertyChange has returned.
			event.recycle();
			getCalcActivity().setCommentHidden(false);
		} else {
			this.setCommentsHidden(true);
			CVMutableEvent event = CVMutableEvent.obtain(getCalcActivity().getWorkbook().getActiveSheet2(), 
					"hideAllComments", null, true);
			getCalcActivity().propertyChange(event);
			event.recycle();
			getCalcActivity().setCommentHidden(true);
		}
	}

}
