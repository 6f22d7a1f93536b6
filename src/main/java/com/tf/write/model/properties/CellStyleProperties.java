package com.tf.write.model.properties;

/**
 * Property set of a table cell style.
 */
public final class CellStyleProperties extends AbstractProperties {

    /**
     * initial values
     */
    @Override
    protected final void initDefaults() {
        // Field ids 0 to 13 index intValues. Slot 5 keeps the array default 0 here; setField resets it to 0.
        intValues[0] = 0;
        intValues[1] = 0;
        intValues[2] = 2;
        intValues[3] = 2;
        intValues[4] = 0;
        intValues[6] = 2;
        intValues[7] = 0;
        intValues[8] = 0;
        intValues[9] = 2;
        intValues[10] = 0;
        intValues[11] = 0;
        intValues[12] = 0;
        intValues[13] = 1;
    }

    @Override
    public final void setField(int field) {
        // Despite its name, this resets a set field to its initDefaults value and clears its set
        // mark. An unset field is left alone.
        if (!isFieldSet(field)) {
            return;
        }
        // Boolean field ids carry 0x20000000 in the top three bits, and the low bits give the bit
        // in boolValues; e.g. 0x20000000 is bit 0.
        if ((field & 0xE0000000) == 0x20000000) {
            boolValues &= (long) ~(1 << (field & 0xDFFFFFFF));
            clearBool(field);
            return;
        }
        switch (field) {
        case 0:
            // These defaults must match initDefaults.
            intValues[0] = 0;
            break;
        case 1:
            intValues[1] = 0;
            break;
        case 2:
            intValues[2] = 2;
            break;
        case 3:
            intValues[3] = 2;
            break;
        case 4:
            intValues[4] = 0;
            break;
        case 5:
            intValues[5] = 0;
            break;
        case 6:
            intValues[6] = 2;
            break;
        case 7:
            intValues[7] = 0;
            break;
        case 8:
            intValues[8] = 0;
            break;
        case 9:
            intValues[9] = 2;
            break;
        case 10:
            intValues[10] = 0;
            break;
        case 11:
            intValues[11] = 0;
            break;
        case 12:
            intValues[12] = 0;
            break;
        case 13:
            intValues[13] = 1;
            break;
        default:
            break;
        }
        clearInt(field);
    }

    public final void setFlag(boolean salType) {
        // Writes bit 0 of boolValues and marks boolean field 0x20000000, the only boolean field,
        // since boolCount() is 1.
        boolValues = salType ? (boolValues | 1L) : (boolValues & ~1L);
        markBool(0x20000000);
    }

    /**
     * Sets top margin of the target cell
     *
     * @param dt Position to set
     */
    public final void setTopMargin(int dt) {
        // Slot map: top margin 0, left margin 1, height 2, bottom margin 3, spacing 4, width 5,
        // padding left/right/top/bottom 6 to 9, and borders top/left/bottom/right 10 to 13.
        intValues[0] = dt;
        markInt(0);
    }

    /**
     * Sets left padding of the target cell
     *
     * @param dxaPad Padding value to set
     */
    public final void setLeftMargin(int dxaPad) {
        intValues[1] = dxaPad;
        markInt(1);
    }

    /**
     * Returns top margin of the target cell
     *
     * @return Style's top margin
     */
    public final int getTopMargin() {
        return intValues[0];
    }

    /**
     * Sets bottom margin of the target cell
     *
     * @param dxaPad Position to set
     */
    public final void setBottomMargin(int dxaPad) {
        intValues[3] = dxaPad;
        markInt(3);
    }

    /**
     * Sets spacing
     *
     * @param dxaPad Position to set
     */
    public final void setSpacing(int dxaPad) {
        intValues[4] = dxaPad;
        markInt(4);
    }

    /**
     * Sets cell's width
     *
     * @param dxaPad Position to set
     */
    public final void setWidth(int dxaPad) {
        intValues[5] = dxaPad;
        markInt(5);
    }

    /**
     * Sets cell's height
     *
     * @param dxaPad Position to set
     */
    public final void setHeight(int dxaPad) {
        intValues[2] = dxaPad;
        markInt(2);
    }

    /**
     * Sets padding left position
     *
     * @param pos Padding value to set
     */
    public final void setPaddingLeft(int pos) {
        intValues[6] = pos;
        markInt(6);
    }

    /**
     * Sets padding right position
     *
     * @param pos Padding value to set
     */
    public final void setPaddingRight(int pos) {
        intValues[7] = pos;
        markInt(7);
    }

    /**
     * Sets top cell padding
     *
     * @param dxaPad Padding value to set
     */
    public final void setPaddingTop(int dxaPad) {
        intValues[8] = dxaPad;
        markInt(8);
    }

    /**
     * Sets bottom cell padding
     *
     * @param pos Padding value to set
     */
    public final void setPaddingBottom(int pos) {
        intValues[9] = pos;
        markInt(9);
    }

    /**
     * Sets top border
     *
     * @param border Border value to set
     */
    public final void setBorderTop(int border) {
        intValues[10] = border;
        markInt(10);
    }

    /**
     * Sets left border
     *
     * @param border Border value to set
     */
    public final void setBorderLeft(int border) {
        intValues[11] = border;
        markInt(11);
    }

    /**
     * Sets bottom border
     *
     * @param border Border value to set
     */
    public final void setBorderBottom(int border) {
        intValues[12] = border;
        markInt(12);
    }

    /**
     * Sets right border value
     * @param border Border value to set
     */
    public final void setBorderRight(int border) {
        intValues[13] = border;
        markInt(13);
    }

    @Override
    public final int boolCount() {
        return 1;
    }

    @Override
    public final int intCount() {
        // Must cover field ids 0 to 13.
        return 14;
    }

    @Override
    public final int longCount() {
        return 0;
    }

    @Override
    public final int objectCount() {
        return 0;
    }
}
