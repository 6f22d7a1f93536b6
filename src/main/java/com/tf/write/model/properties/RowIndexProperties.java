/*
 * Style subclass that adds one integer slot at index defaultPriority to hold an index; it starts
 * at -1, and setIndex stores and marks a new value.
 */
package com.tf.write.model.properties;

public final class RowIndexProperties extends Style implements IndexedProperty {
    
    public static final int INDEX = Style.defaultPriority;
    
    @Override
    protected final void initDefaults() {
        super.initDefaults();
        int[] values = this.intValues;
        values[INDEX] = -1;
    }
    
    /**
     * Style type 1, against 2 for CellLayoutProperties.
     */
    @Override
    public final int getStyleType() {
        return 1;
    }

    @Override
    public final int intCount() {
        return defaultPriority + 1;
    }
    
    @Override
    public final int getIndex() {
        return intValues[INDEX];
    }

    @Override
    public final void setIndex(int index) {
        intValues[INDEX] = index;
        markInt(INDEX);
    }
}
