/*
 * Base class for boolean UI states. Subclasses supply computeEnabled. refresh caches its result in
 * enabled and then notifies every listener, which can read the value back through isEnabled.
 */
package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

import java.util.ArrayList;

public abstract class StateController {
	protected CalcViewerActivity activity;
	
    /**
     * Stays true until the first refresh, whatever computeEnabled would return.
     */
    protected boolean enabled = true;
    
    protected ArrayList listeners = new ArrayList();
    
    public StateController(CalcViewerActivity activity) { 
    	this.activity = activity;
    }
	
    public final void addListener(StateListener listener) {
        synchronized(listeners) {
            listeners.add(listener);
        }
    }

    public final boolean isEnabled() {
        return enabled;
    }
    
    protected abstract boolean computeEnabled();

    public final void refresh() {
        enabled = computeEnabled();
        // Notifying under the list's lock makes a listener added meanwhile wait until this pass
        // ends.
        synchronized(listeners) {
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((StateListener)listeners.get(i)).onStateChanged();
            }
        }
    }
}
