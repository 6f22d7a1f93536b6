package com.tf.thinkdroid.common.app;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;

import com.tf.thinkdroid.amlite.R;

/**
 * <p>
 * 	런처 액티비티에서 필요한 자원을 비동기적으로 초기화한다.
 * </p>
 */
final class LauncherInitTask extends AsyncTask {
    final TFLauncherActivity activity;
    private ProgressDialog dialog = null;
    @SuppressWarnings("unused")
	private Handler handler = null;

    /**
     * @param activity	초기화를 필요로 하는 액티비티
     * @param progressDialog	자원 초기화를 진행하는 동안 보여줄 다이얼로그
     * @param handler	핸들러
     */
    public LauncherInitTask(TFLauncherActivity activity, ProgressDialog progressDialog, Handler handler) {
    	this.activity = activity;
		this.dialog = progressDialog;
		this.handler = handler;
    }

	@Override
	protected final Object doInBackground(Object[] params) {            
		// Runs off the UI thread. The result is always a non-null Boolean, so the unboxing below
		// can't fail.
		return activity.importContentUri() ? Boolean.TRUE : Boolean.FALSE;
	}

	@Override
	protected final void onPostExecute(Object result) {
		boolean importContentResult = (Boolean)result; 
		
		if(dialog!=null){
			// The dialog is dismissed first, whether the import succeeded or not.
			dialog.dismiss();
		}
		
		if(importContentResult){
		    activity.launchIntent(activity.getIntent());
		} else {
			// A failed import closes the launcher without launching anything.
			activity.finish();
		}
	}
	
	@Override
    protected final void onPreExecute(){
		if(dialog!=null){
			dialog.setMessage(activity.getString(R.string.msg_processing));
			dialog.show();
		}
	}
};
