/*
 * Shows an input dialog on the handler's thread and blocks the calling thread until the dialog
 * closes: getName posts show, waits on the lock, and onDismiss notifies that lock, after which the
 * dialog's result is returned.
 */
package com.tf.thinkdroid.write.viewer.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.tf.thinkdroid.common.dialog.InputDialog;
import com.tf.write.filter.Named;

public final class BlockingDialog extends InputDialog implements
		DialogInterface.OnDismissListener, Named {
	private Handler handler;
	private Object lock;

	public BlockingDialog(Context context, Handler handler) {
		super(context);
		this.lock = new Object();
		this.handler = handler;
		setOnDismissListener(this);
		enableEncryptedMode(true);
		setCancelable(true);
	}

	@Override
	public final String getName() {
		this.handler.post(new Runnable() {
			public final void run() {
				show();
			}
		});
		// Must run off the handler's thread; waiting there would keep the posted show from ever
		// running.
		synchronized (this.lock) {
			try {
				this.lock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return super.result;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Wakes the thread waiting in getName.
		synchronized (this.lock) {
			this.lock.notify();
		}
	}
}
