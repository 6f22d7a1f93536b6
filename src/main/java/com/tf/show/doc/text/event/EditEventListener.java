/*
 * Listener interface with a single callback, onChanged.
 */
package com.tf.show.doc.text.event;

import java.util.EventListener;

public interface EditEventListener extends EventListener {
    void onChanged();
}
