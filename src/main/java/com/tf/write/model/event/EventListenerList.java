package com.tf.write.model.event;

import java.util.EventListener;

/**
 * The listener list of a model object, kept as listener-class / listener pairs.
 */
public final class EventListenerList extends javax.swing.event.EventListenerList {

    public final <T extends EventListener> void removeListener(Class<T> t, T l) {
        remove(t, l);
    }
}
