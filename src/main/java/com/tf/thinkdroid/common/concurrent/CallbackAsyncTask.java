/*
 * Base AsyncTask that forwards its start, progress, result and cancel callbacks to every
 * registered TaskListener. The listener list is created on the first addListener call. With no
 * listeners, each callback does nothing.
 */
package com.tf.thinkdroid.common.concurrent;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public abstract class CallbackAsyncTask extends AsyncTask {
    private List	listeners;

    public final void addListener(TaskListener listener) {
        if (listeners == null) {
            listeners = new ArrayList(1);
        }
        // Listeners are inserted at the front and the loops walk from the end, so they are
        // notified in the order they were added. For example, adding A then B gives the list [B,
        // A], and the loop visits index 1, which is A, first.
        listeners.add(0, listener);
    }

    @Override
    protected void onCancelled() {
        if (listeners != null && !listeners.isEmpty()) {
            for (int i=listeners.size()-1; 0<=i; --i) {
                ((TaskListener)listeners.get(i)).onCancel();
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (listeners != null && !listeners.isEmpty()) {
            for (int i=listeners.size()-1; 0<=i; --i) {
                ((TaskListener)listeners.get(i)).onResult(result);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        if (listeners != null && !listeners.isEmpty()) {
            for (int i=listeners.size()-1; 0<=i; --i) {
                ((TaskListener)listeners.get(i)).onStart();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
    	try {
    		// The values varargs array is passed to each listener unchanged.
    		if (listeners != null && !listeners.isEmpty()) {
    			for (int i=listeners.size()-1; 0<=i; --i) {
    				((TaskListener)listeners.get(i)).onProgress(values);
    			}
    		}
    	} catch (ConcurrentModificationException e) {
    		e.printStackTrace();
    	}
    }
}
