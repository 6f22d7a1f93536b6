/*
 * Implements ColorSchemeResolver by turning a key name into its ColorSchemeKey and returning that
 * key's index.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.image;

import com.tf.drawing.ColorSchemeKey;

public final class ColorSchemeKeyLookup implements ColorSchemeResolver {

    @Override
    public final int lookupIndex(String key) {
        return ColorSchemeKey.fromName(key).getIndex();
    }

}
