package com.tf.show.filter.event;

import java.util.EventListener;

/** Registered with a ShowReader to follow the reading of a presentation. */
public interface ReaderListener extends EventListener {
}
