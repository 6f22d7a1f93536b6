/*
 * Adds two int slots after the priority slot that Style defines, holding a first index and an
 * index. Both start at -1, and each setter writes its slot and then flags it with markInt.
 * getStyleType returns 4, which is the number createStyle maps to this class.
 */
package com.tf.write.model.properties;

public final class OutlineStyle extends Style implements IndexSlots, IndexedProperty {

    static public final int indexFirst = Style.defaultPriority;
    static public final int indexSecond = Style.defaultPriority + 1;

    @Override
    protected final void initDefaults() {
        super.initDefaults();
        intValues[indexFirst] = -1;
        intValues[indexSecond] = -1;
    }

    @Override
    public final int getStyleType() {
        return 4;
    }

    @Override
    public final void setFirstIndex(int v) {
        intValues[indexFirst] = v;
        markInt(indexFirst);
    }

    @Override
    public final void setIndex(int v) {
        intValues[indexSecond] = v;
        markInt(indexSecond);
    }

    @Override
    public final int getFirstIndex() {
        return intValues[indexFirst];
    }

    @Override
    public final int getIndex() {
        return intValues[indexSecond];
    }

    @Override
    public final int intCount() {
        // Three slots cover the priority slot 0 plus indexFirst (1) and indexSecond (2).
        return Style.defaultPriority + 2;
    }
}
