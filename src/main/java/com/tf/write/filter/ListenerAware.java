/*
 * Lets a caller attach the event sink that an implementation reports model changes to.
 */
package com.tf.write.filter;

import com.tf.write.model.event.EventSink;

public interface ListenerAware {
   void setListener(EventSink listener);
}
