package com.tf.thinkdroid.show.event;

/**
 * Listens to the session state, the current slide, the shape and the comment selection.
 */
public interface SlideArrangeListener {
    void onStateChanged(StateChangeEvent event);
}
