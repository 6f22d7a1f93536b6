/*
 * Measures characters and builds glyph metrics for CharWidthCache on a cache miss.
 */
package com.tf.write.util;

public interface MetricsProvider {

    float measureChar(int fontId, FontKey fontKey, char c);

    TextMetrics createGlyph(int fontId, FontKey fontKey);
}
