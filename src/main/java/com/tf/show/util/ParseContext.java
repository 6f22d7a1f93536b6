package com.tf.show.util;

/** Loads the slides of a presentation that is read part by part. */
public interface ParseContext {
    /** Loads the slides from start to end; returns whether any was loaded. */
    boolean load(int start, int end);
}
