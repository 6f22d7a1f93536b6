package com.tf.io.custom;

/**
 * Decides how local files are shown: hidden or not, and under which name.
 */
public interface NameHandler {
    boolean isHidden();

    String getDisplayName();
}
