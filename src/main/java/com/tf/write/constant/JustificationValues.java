package com.tf.write.constant;

/** WordML justifications: NAMES for tables and rows, VALUES for paragraphs and list levels. */
public interface JustificationValues {
    String[] NAMES = { "left", "center", "right" };
    String[] VALUES = JustificationConstants.JC_VALUES;
}
