/*
 * Event listener with a single no-argument callback, onChanged.
 */
package com.tf.write.model.annotation;

import java.util.EventListener;

public interface AnnotationListener extends EventListener {
    public void onChanged();
}
