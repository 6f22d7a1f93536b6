/*
 * Holds a cell's five margin values in int slots, with no bool, long or object storage. Each
 * setter writes its slot and marks it, and setField undoes this by putting -1 back and clearing
 * the mark, so a value and its mark change together.
 */
package com.tf.write.model.properties;

/**
 * Left, top, right, bottom and padding live in int slots 0–4. Field ids are the plain slot
 * numbers.
 */
public final class CellMarginProperties extends AbstractProperties {

    @Override
    public final int boolCount() {
        return 0;
    }

    @Override
    protected final void initDefaults() {
        // -1 marks a value that was never given, and setField restores it.
        for (int i = 0; i < intCount(); i++) {
            intValues[i] = -1;
        }
    }

    @Override
    public final int intCount() {
        return 5;
    }

    @Override
    public final int longCount() {
        return 0;
    }

    @Override
    public final int objectCount() {
        return 0;
    }

    @Override
    public final void setField(int field) {
        // The reset runs only for a field that isFieldSet reports as marked; for example
        // setLeft(10) then setField(0) leaves left at -1.
        if (isFieldSet(field)) {
            // The field id is used directly as the array index, so it must be 0–4.
            intValues[field] = -1;
            clearInt(field);
        }
    }

    public final int getLeft(){
        return intValues[0];
    }
    public final void setLeft(int value){
        intValues[0] = value;
        markInt(0);
    }

    public final int getTop(){
        return intValues[1];
    }
    public final void setTop(int value){
        intValues[1] = value;
        markInt(1);
    }

    public final void setRight(int value){
        intValues[2] = value;
        markInt(2);
    }

    public final void setBottom(int value){
        intValues[3] = value;
        markInt(3);
    }

    public final int getPadding(){
        return intValues[4];
    }
    public final void setPadding(int value){
        intValues[4] = value;
        markInt(4);
    }
}
