package com.tf.write.constant;

/** WordML names used by paragraph properties. */
public interface StyleConstants {
    /** w:textAlignment, codes 0 to 4. */
    String[] TEXT_ALIGNMENT_NAMES = { "top", "center", "baseline", "bottom", "auto" };
}
