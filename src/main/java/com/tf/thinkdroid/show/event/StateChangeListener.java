package com.tf.thinkdroid.show.event;

/**
 * A SlideArrangeListener registered by views that follow the document state.
 */
public interface StateChangeListener extends SlideArrangeListener {
}
