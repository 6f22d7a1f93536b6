package com.tf.thinkdroid.calcchart;

import java.beans.PropertyChangeEvent;

/**
 * Receives what the sheet views report (touches, selection): fireEvent delivers at once, postEvent
 * on the UI thread.
 */
public interface EventNotifier {

    void fireEvent(PropertyChangeEvent e);

    void postEvent(PropertyChangeEvent e);
}
