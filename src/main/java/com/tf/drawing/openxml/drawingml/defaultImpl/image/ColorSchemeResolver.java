package com.tf.drawing.openxml.drawingml.defaultImpl.image;

/**
 * Resolves a scheme color name (accent1, tx1, ...) to its index in the color scheme.
 */
public interface ColorSchemeResolver {
    int lookupIndex(String key);
}
