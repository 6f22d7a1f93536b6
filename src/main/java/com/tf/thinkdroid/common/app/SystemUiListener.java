/*
 * Turns system-UI visibility callbacks into FullScreener state on API 19 and above. Only
 * SYSTEM_UI_FLAG_FULLSCREEN decides the state; repeated values are ignored by notifyModeChanged.
 */
package com.tf.thinkdroid.common.app;

import android.util.Log;
import android.view.View;

import com.tf.base.DebugLog;

final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
	final FullScreener outer;
	
	SystemUiListener(FullScreener outer) {
		this.outer = outer;
	}
	
	@Override
	public final void onSystemUiVisibilityChange(int visibility) {
	    boolean nativeFull = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
	    if(DebugLog.isDebugEnabled()) {
	        Log.d("FullScreener", "onSystemUiVisibilityChange("+visibility+") nativeFull ? "+nativeFull);
	    }
	    outer.notifyModeChanged(nativeFull);
	}

}
