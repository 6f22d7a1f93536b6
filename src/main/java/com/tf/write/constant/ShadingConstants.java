package com.tf.write.constant;

/**
 * WordML shading patterns (w:val of w:shd other than "pct-N"). A pattern is stored as 100 plus its
 * index here: 100 is solid and 113 is clear; "pct-N" is stored as N.
 */
public interface ShadingConstants {
    String[] PATTERNS = {
        "solid", "horz-stripe", "vert-stripe", "reverse-diag-stripe", "diag-stripe", "horz-cross",
        "diag-cross", "thin-horz-stripe", "thin-vert-stripe", "thin-reverse-diag-stripe",
        "thin-diag-stripe", "thin-horz-cross", "thin-diag-cross", "clear", "nil" };
}
