package com.tf.write.model;

import com.tf.write.model.properties.Style;

/**
 * Reusable lookup key for finding a style by name and type.
 */
final class PropertyQuery extends Style {
    /**
     * Returned by getStyleType in place of the type held by Style.
     */
    private int propertyType;

    public final void setType(int type) {
        propertyType = type;
    }

    @Override
    public final int getStyleType() {
        return propertyType;
    }
}
