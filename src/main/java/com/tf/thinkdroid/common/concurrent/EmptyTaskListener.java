/*
 * A TaskListener whose callbacks all do nothing; subclasses override only the callbacks they need.
 */
package com.tf.thinkdroid.common.concurrent;

public class EmptyTaskListener
            implements TaskListener {
    public EmptyTaskListener() {   }
    public void onStart()	{ }
    public void onResult(Object param)	{ }
    public void onProgress(Object... params) {  }
    public void onCancel() { }

}
