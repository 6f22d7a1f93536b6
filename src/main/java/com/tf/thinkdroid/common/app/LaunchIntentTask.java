/*
 * Runs as an Action that starts its stored intent through IntentUtils.startActivitySafely on the
 * Action's activity. It ignores the properties argument. Any exception from the launch is printed
 * and swallowed, so a failed launch does not propagate to the caller.
 */
package com.tf.thinkdroid.common.app;

import android.content.Intent;

import com.tf.thinkdroid.common.util.IntentUtils;

/**
 *<p>
 * 	Intent로 Module을 실행시키는 Action
 *</p>
 */ 
final class LaunchIntentTask extends Action {
        final TFActivity activity2;
		Intent intent;

		public LaunchIntentTask(TFActivity temp, ActionFrameWorkActivity activity, int type, Intent intent) {
            super(activity, type);
            this.activity2 = temp;            
            this.intent = intent;
            
        }

        @Override
        protected final void execute(PropertyMap properties) {
        	try{
        		IntentUtils.startActivitySafely(getActivity(), this.intent);
        	} catch(Exception e) {
        		e.printStackTrace();
        	}
        }
    }
