/*
 * Handles the contextual action bar for cell and shape selections. On create, it inflates the
 * menu, shows copy and delete only when no shapes are selected, and sets the delete item's
 * freeze-pane title in editor mode. Item clicks dispatch to the activity's registered actions. On
 * destroy, it leaves selection mode, clears the shape selection and resets the activity's
 * action-mode state.
 */
package com.tf.thinkdroid.calc;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.ShapeList;
import com.tf.thinkdroid.calc.util.CalcUtil;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

final class SelectionActionModeCallback implements ActionMode.Callback {
	public SelectionActionModeCallback(CalcViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		// Copy runs the snapshot shape action and then ends the action mode.
		if (item.getItemId() == R.id.copy_action) {
			this.activity.getAction(R.id.snapshot_ShapeMenu).perform(null);
			activity.actionMode.finish();
		} else if (item.getItemId() == R.id.cut_action) {
			ShapeList list = activity.getSelectedShapes();
			// Cut deletes any selected shapes. With none selected, it runs the shape cut when the
			// selection covers the whole sheet and the cell cut otherwise.
			if (null != list && list.size() > 0) {
				this.activity.getAction(R.id.delete_ShapeMenu).perform(null);
			} else {
				CVSheet sheet = activity.getBookView().getActiveSheet();
				if (sheet.getOrCreateSelection().coversSheet(sheet)) {
					this.activity.getAction(R.id.cut_ShapeMenu).perform(null);
				} else {
					this.activity.getAction(R.id.cut_CellMenu).perform(null);
				}
			}
			activity.actionMode.finish();
		} else {
			// Delete runs the cell delete action. Any other item returns false, leaving it
			// unhandled.
			if (item.getItemId() == R.id.delete_action) {
				activity.getAction(R.id.delete_CellMenu).perform(null);
				activity.actionMode.finish();
				return true;
			}
			return false;
		}
		return true;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.action_mode_with_zoom_menu, menu);

		// Selected shapes disable the selection view's cell actions and hide copy and delete.
		if (null != (activity.getSelectedShapes()) && 0 != activity.getSelectedShapes().size()) {
			activity.bookView.selectionView.setCellActionsEnabled(false);
			menu.findItem(R.id.copy_action).setVisible(false);
			menu.findItem(R.id.delete_action).setVisible(false);
		} else {
			activity.bookView.selectionView.setCellActionsEnabled(true);
			menu.findItem(R.id.copy_action).setVisible(true);
			menu.findItem(R.id.delete_action).setVisible(true);
		}

		// In editor mode, the delete item is titled unfreeze or freeze panes depending on
		// isEditing.
		if (activity.isEditorMode()) {
			if (activity.isEditing()) {
				menu.findItem(R.id.delete_action).setTitle(activity.getResources().getString(com.tf.thinkdroid.amlite.R.string.calc_unfreeze_panes));
			} else {
				menu.findItem(R.id.delete_action).setTitle(activity.getResources().getString(com.tf.thinkdroid.amlite.R.string.calc_freeze_panes));
			}
		}
		activity.setActionModeActive(true);
		return true;
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		// Posts selectionMode false only while the book view is still in selection mode.
		if (this.activity.bookView.isSelectionMode() == true) {
			activity.postEvent(CVMutableEvent.obtain(this, "selectionMode", null, Boolean.FALSE));
		}
		activity.bookView.selectionView.setCellActionsEnabled(false);

		// Deselects every shape in the shape layer, clears the activity's list, then redraws the
		// selection view.
		if (null != activity.getSelectedShapes() && 0 < activity.getSelectedShapes().size()) {
			boolean select = false;
			CalcUtil.setAllShapesSelected(activity.shapeLayer, select);
			activity.setSelectedShapes((ShapeList) null);
			activity.bookView.selectionView.invalidate();
		}
		// The activity's actionMode is cleared before onActionModeDestroyed runs.
		activity.actionMode = null;
		activity.onActionModeDestroyed();
		activity.setActionModeActive(false);
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu was not changed.
		return false;
	}

	private final CalcViewerActivity activity;
}
