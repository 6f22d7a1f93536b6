/*
 * Spinner dialog shown while a save is running; pressing back tells the user the save cannot be
 * cancelled.
 */
package com.tf.thinkdroid.common.app;

import android.app.ProgressDialog;
import android.content.Context;

import com.tf.thinkdroid.amlite.R;

final class ExportProgressDialog extends ProgressDialog {
	final ExportProgressTask owner;
	
	ExportProgressDialog(ExportProgressTask owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	public final void onBackPressed() {
		// Not calling super keeps the dialog open even though it is marked cancelable.
		owner.activity.showMessage(owner.activity
				.getString(R.string.msg_cannot_cancel_save));
	}
}
