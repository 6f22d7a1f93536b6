/*
 * Listener interface with three callbacks: onBegin, onUpdate and onEnd.
 */
package com.tf.show.doc.text.event;

import java.util.EventListener;

public interface TextEventListener extends EventListener {
    void onBegin();

    void onUpdate();

    void onEnd();
}
