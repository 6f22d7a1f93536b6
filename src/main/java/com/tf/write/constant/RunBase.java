package com.tf.write.constant;

/** Marker for writers of run-level properties. */
public interface RunBase {
}
