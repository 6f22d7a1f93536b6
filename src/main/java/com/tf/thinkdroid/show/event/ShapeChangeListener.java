/*
 * Callback interface that receives ShapeChangeEvent notifications.
 */
package com.tf.thinkdroid.show.event;

import java.util.EventListener;

public interface ShapeChangeListener extends EventListener {
    void onShapeChanged(ShapeChangeEvent event);
}
