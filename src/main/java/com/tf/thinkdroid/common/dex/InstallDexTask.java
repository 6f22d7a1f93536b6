/*
 * Runs AppInitializer.initialize with the dialog's host activity on a worker thread and records
 * timing marks around it. Back on the main thread, it notifies the dialog's listener.
 */
package com.tf.thinkdroid.common.dex;

import android.os.AsyncTask;

import com.tf.base.measure.TimeChecker;
import com.tf.thinkdroid.common.util.AppInitializer;

final class InstallDexTask extends AsyncTask {
		final InitializeSecondaryDexProgressDialog dialog;
		
		private InstallDexTask(InitializeSecondaryDexProgressDialog dialog) {
			this.dialog = dialog;
		}

		/**
		 * The byte parameter is ignored; this constructor only delegates to the private one.
		 */
		InstallDexTask(InitializeSecondaryDexProgressDialog dialog, byte unused) {
			this(dialog);
		}
		
		
		
		@Override
		protected final Object doInBackground(Object[] params) {            
			TimeChecker.mark("INIT_OPEN", "InitDexActivity.doInBackground");
			TimeChecker.mark("INIT_OPEN", "InitDexActivity.doInBackground : ART Runtime");
			TimeChecker.mark("INIT_OPEN",	"InitFontActivity.doInBackground : This function for ART runtime, It's a beta.");
			
			TimeChecker.mark("INIT_OPEN", "InitDexActivity.doInBackground.ensureInit start");
			// getActivity() here is the fragment's own host-activity lookup, called from the
			// worker thread.
			AppInitializer.initialize(dialog.getActivity());
			TimeChecker.mark("INIT_OPEN", "InitDexActivity.doInBackground.ensureInit end");
			TimeChecker.report("INIT_OPEN");
			
			// The result is always TRUE, so the listener is notified whenever initialize returns
			// normally. An exception skips onPostExecute and leaves the listener uncalled.
			return Boolean.TRUE;
		}

		@Override
		protected final void onPostExecute(Object result) {
			Boolean isInitialized = (Boolean)result; 
			if(isInitialized){
				// A dialog whose listener was never set finishes silently.
				if(dialog.listener != null){
					dialog.listener.onInstalled();
				}
			}
			
		}
	};
