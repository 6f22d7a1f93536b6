/*
 * Extends Style with one cell format object slot and five int slots, at indices defaultPriority to
 * defaultPriority + 4, for two index values, margin, padding and alignment; intCount and
 * objectCount end exactly at these slots. Each setter writes its slot and marks the field, and the
 * getters read the slots back directly.
 */
package com.tf.write.model.properties;

public final class CellLayoutProperties extends com.tf.write.model.properties.Style implements IndexSlots, CellPropertiesHolder, IndexedProperty {
    
    public static final int WIDTH_INDEX = defaultPriority;
    public static final int HEIGHT_INDEX = defaultPriority + 1;
    public static final int MARGIN_INDEX = defaultPriority + 2;
    public static final int PADDING_INDEX = defaultPriority + 3;
    public static final int ALIGN_INDEX = defaultPriority + 4;
    /**
     * Object field id: OR-ing in 0x40000000 tags it as an object, and masking with 0xbfffffff
     * recovers slot defaultStyleKind for any value below 0x40000000, the last slot objectCount
     * allows.
     */
    public static final int CELL_FORMAT_INDEX = defaultStyleKind | 0x40000000;
    
    @Override
    protected final void initDefaults() {
        super.initDefaults();
        // All five int slots start at -1 until a setter writes them.
        for (int i = defaultPriority; i < defaultPriority + 5; ++i) {
            intValues[i] = -1;
        }
    }

    @Override
    public final int getStyleType() {
        return 2;
    }

    @Override
    public final int intCount() {
        return defaultPriority + 5;
    }

    @Override
    public final int objectCount() {
        return defaultStyleKind + 1;
    }

    @Override
    public final void setCellFormat(com.tf.write.model.struct.FixedPropertySet cellFormat) {
        this.objectValues[ CELL_FORMAT_INDEX & 0xbfffffff ] = cellFormat;
        markObject(CELL_FORMAT_INDEX);
    }
    
    /**
     * setFirstIndex keeps its value in the WIDTH_INDEX slot and setIndex keeps its value in the
     * HEIGHT_INDEX slot; the matching getters read those same slots.
     */
    @Override
    public final void setFirstIndex(int cellIndex) {
        intValues[ WIDTH_INDEX ] = cellIndex;
        markInt(WIDTH_INDEX);
    }
    
    @Override
    public final void setIndex(int rowIndex) {
        intValues[ HEIGHT_INDEX ] = rowIndex;
        markInt(HEIGHT_INDEX);
    }
    
    @Override
    public final int getFirstIndex() {
        return intValues[ WIDTH_INDEX ];
    }
    
    @Override
    public final int getIndex() {
        return intValues[ HEIGHT_INDEX ];
    }

    @Override
    public final void setMargin(int margin) {
        intValues[ MARGIN_INDEX ] = margin;
        markInt(MARGIN_INDEX);
    }

    @Override
    public final void setPadding(int value) {
        intValues[ PADDING_INDEX ] = value;
        markInt(PADDING_INDEX);
    }

    @Override
    public final void setAlign(int align){
        intValues[ ALIGN_INDEX ] = align;
        markInt(ALIGN_INDEX);
    }

    public final int getMargin() {
        return intValues[ MARGIN_INDEX ];
    }

    public final int getAlign(){
        return intValues[ ALIGN_INDEX ];
    }

    @Override
    public final com.tf.write.model.struct.FixedPropertySet getCellFormat() {
        return (com.tf.write.model.struct.FixedPropertySet) objectValues[ CELL_FORMAT_INDEX & 0xbfffffff ];
    }
}
