/*
 * Binds to an external print service by intent action and hands its interface to callers on worker
 * threads. getService binds on first use and polls until the connection callback stores the
 * interface in the shared field or the timeout passes. unbind releases the binding and clears the
 * field, so a later getService binds again.
 */
package com.tf.thinkdroid.print;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.softwareimaging.print.service.IPrintService;
import com.softwareimaging.print.service.IPrintService$Stub;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PrintServiceClient {

	public static String serviceAction = "com.softwareimaging.print.service.domp.classic.PAGEPRINT";
	/**
	 * Written by the connection callbacks and read by the polling loop on another thread; volatile
	 * makes each write visible to that loop.
	 */
	volatile IPrintService service;
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public final void onServiceConnected(ComponentName name, IBinder binder) {
			service = IPrintService$Stub.asInterface(binder);
			Log.d("PrintClient", "ServiceConnection.onServiceConnected - " + name);
		}

		@Override
		public final void onServiceDisconnected(ComponentName name) {
			service = null;
			Log.d("PrintClient", "ServiceConnection.onServiceDisconnected(" + name + ")");
		}
	};
	private Activity activity;

	public PrintServiceClient(Activity activity) {
		if (activity == null) {
			throw new IllegalArgumentException("Activity is null");
		}
		this.activity = activity;
	}

	private IPrintService bindAndAwait(long timeout) {
		Log.d("PrintClient", " Passed Service Action Name : (" + serviceAction + ")");

		Intent serviceIntent = new Intent(serviceAction);
		activity.bindService(serviceIntent, connection, Activity.BIND_AUTO_CREATE);

		final long start = System.currentTimeMillis();
		// A negative timeout waits without limit. With 3000, as TfmpPrintJob passes, the field is
		// checked about every 100 ms for up to three seconds, and null is returned if no
		// connection arrived.
		while (service == null && (timeout < 0 || System.currentTimeMillis() < start + timeout)) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return service;
	}

	public synchronized IPrintService getService(long timeout) {
		// lazy instantiation
		if (service == null) {
			// Connection callbacks arrive on the main thread, so blocking it here would keep the
			// field from ever being set.
			if (Thread.currentThread() == activity.getMainLooper().getThread()) {
				throw new RuntimeException("must be called from non-main thread");
			}
			service = bindAndAwait(timeout);
		}
		return service;
	}

	public synchronized void unbind() {
		activity.unbindService(connection);
		service = null;
	}
}
