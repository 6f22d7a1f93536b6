package com.tf.thinkdroid.calc.ctrl;

import android.util.SparseArray;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * Makes the state controllers of a viewer, one per kind, and refreshes them: 1 active page,
 * 2 unlocked sheet, 5 send permission, 6 opened (not new, not template) document.
 */
public final class StateControllerFactory {
	private final CalcViewerActivity activity;
	private final SparseArray<StateController> controllers = new SparseArray<StateController>();
	private boolean ready;

	public StateControllerFactory(CalcViewerActivity activity) {
		this.activity = activity;
	}

	public final StateController getController(int kind) {
		StateController controller = controllers.get(kind);
		if (controller == null) {
			switch (kind) {
			case 1: controller = new ActivePageController(activity); break;
			case 2: controller = new UnlockedController(activity); break;
			case 5: controller = new SendPermissionController(activity); break;
			case 6: controller = new EditableController(activity); break;
			default: throw new IllegalArgumentException("controller " + kind);
			}
			controllers.put(kind, controller);
			if (ready) {
				controller.refresh();
			}
		}
		return controller;
	}

	/** Refreshes every controller, so their actions get their state once the document is in. */
	public final void refreshAll() {
		ready = true;
		for (int i = 0; i < controllers.size(); i++) {
			controllers.valueAt(i).refresh();
		}
	}

	/** Applies the states held back while the document was loading. */
	public final void runPending() {
		if (!ready) {
			refreshAll();
		}
	}
}
