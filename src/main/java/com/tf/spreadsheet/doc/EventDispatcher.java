/*
 * Sends document events to PropertyChangeSupport listeners, with the document as the event source.
 * While the public enabled flag is false, fireEvent queues each event. The next call made while it
 * is true first fires the queued events in arrival order, then the new one.
 */
package com.tf.spreadsheet.doc;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class EventDispatcher {

    public PropertyChangeSupport support;

    private List pending;

    public EventDispatcher(SpreadsheetDocument document) {
        this.support = new PropertyChangeSupport(document);
        this.pending = new ArrayList();
        this.enabled = true;
    }

    public boolean enabled;

    // While disabled, events are queued instead of fired.
    public final synchronized void fireEvent(CVEvent event) {
        // Setting enabled back to true does not flush the queue by itself; queued events wait
        // until the next fireEvent call.
        if (enabled) {
            if (!this.pending.isEmpty()) {
                // The queue is copied and cleared before delivery, so a listener that fires again
                // during delivery finds it empty and does not repeat these events.
                List queued = new ArrayList(this.pending);
                this.pending.clear();
                for (int i = 0; i < queued.size(); i++) {
                    this.support.firePropertyChange((CVEvent) queued.get(i));
                }
            }
            this.support.firePropertyChange(event);
        } else {
            this.pending.add(event);
        }
    }
}
