package com.tf.thinkdroid.calc;

import com.tf.thinkdroid.calc.ctrl.StateController;
import com.tf.thinkdroid.calc.ctrl.StateListener;
import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Superclass of the components which manage the common calc Activity.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class CalcController extends Action implements StateListener {

	/** @param activity			the parent activity
	 * @param actionID			the ID of the action
	 */
	public CalcController(TFActivity activity, int actionID) {
		this(activity, actionID, null);
	}

	/**
	 * @param activity			the parent activity
	 * @param actionID			the ID of the action
	 * @param controls			controls whose states enable or disable the action.
	 */
	public CalcController(TFActivity activity, int actionID, StateController[] controls) {
		// Each control gets this as a listener. A null array means no control ever disables the
		// action.
		super(activity, actionID);
		
		this.controls = controls;
		if (controls != null) {
			for (int i = 0; i < controls.length; i++) {
				controls[i].addListener(this);
			}
		}
	}

	public final CalcViewerActivity getCalcActivity() {
		// Throws ClassCastException if the parent activity is not a CalcViewerActivity.
		return (CalcViewerActivity)super.getActivity();
	}

	@Override
	public final void onStateChanged() {
		if (this.controls != null) {
			for (int i = 0; i < controls.length; i++) {
				if (!this.controls[i].isEnabled()) {
					((CalcViewerActivity)super.getActivity()).setActionEnabled(super.actionId, false);
					return;
				}
			}
		}
		((CalcViewerActivity)super.getActivity()).setActionEnabled(super.actionId, true);
	}

	protected StateController[] controls;
}
