/*
 * Adds two int slots right after those Style defines: a first index and a second index. Both
 * default to -1 and are marked set by their setters, so they behave like the other tracked int
 * fields.
 */
package com.tf.write.model.properties;

public final class IndexedProperties extends Style implements IndexSlots, IndexedProperty {

    public static final int firstIndex = Style.defaultPriority + 0;
    public static final int secondIndex = Style.defaultPriority + 1;

    @Override
    protected final void initDefaults() {
        super.initDefaults();
        intValues[firstIndex] = -1;
        intValues[secondIndex] = -1;
    }

    @Override
    public final void setFirstIndex(int firstIndex) {
        // The parameter shadows the constant, so the constant is named through the class.
        intValues[IndexedProperties.firstIndex] = firstIndex;
        markInt(IndexedProperties.firstIndex);
    }

    @Override
    public final void setIndex(int index) {
        intValues[secondIndex] = index;
        markInt(secondIndex);
    }

    @Override
    public final int getStyleType() {
        return 0;
    }

    @Override
    public final int getFirstIndex() {
        return getInt(IndexedProperties.firstIndex);
    }

    @Override
    public final int getIndex() {
        return getInt(IndexedProperties.secondIndex);
    }

    /**
     * Extends Style's int slot count by two so the arrays have room for both new slots.
     */
    @Override
    public final int intCount() {
        return IndexedProperties.defaultPriority + 2;
    }
}
