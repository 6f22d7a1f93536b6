package com.tf.thinkdroid.show.findreplace;

/**
 * Matching rules of a find and replace session.
 */
public interface ParseContext {
}
