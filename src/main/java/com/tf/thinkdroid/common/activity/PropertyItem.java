package com.tf.thinkdroid.common.activity;

/**
 * One row of the file properties list: a label, given as a string resource or as text, and its
 * value.
 */
final class PropertyItem {
    /** The label's string resource, or -1 when label holds the text. */
    final int labelId;
    final String label;
    Object value;

    PropertyItem(int labelId, Object value) {
        this.labelId = labelId;
        this.label = null;
        this.value = value;
    }

    PropertyItem(String label, Object value) {
        this.labelId = -1;
        this.label = label;
        this.value = value;
    }
}
