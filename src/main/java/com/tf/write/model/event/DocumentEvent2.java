package com.tf.write.model.event;

import com.tf.write.model.Range2;

/**
 * A change made to a story: the range it covers and the kind of change.
 */
public interface DocumentEvent2 {

    Range2 getRange();

    EventType getType();
}
