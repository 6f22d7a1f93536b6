package com.tf.spreadsheet.doc;

/**
 * Sheet limits with a maximum column index of 16383 and a maximum row index
 * of 1048575.
 */
public final class SheetLimits2 implements SheetLimits {
    
    /**
     * Object is immutable, so it's okay to create only one.
     */
    public static final SheetLimits2 INSTANCE = new SheetLimits2();
    
    /**
     * Private, so INSTANCE is the only object.
     */
    private SheetLimits2() {}
    
    /**
     * @see com.tf.spreadsheet.doc.SheetLimits#getMaxColumn()
     */
    @Override
    public final short getMaxColumn() {
        // 16383 is 2^14 - 1, which gives 16384 columns counted from 0.
        return 16383;
    }
    
    /**
     * @see com.tf.spreadsheet.doc.SheetLimits#getMaxRow()
     */
    @Override
    public final int getMaxRow() {
        // 1048575 is 2^20 - 1, which gives 1048576 rows counted from 0.
        return 1048575;
    }
}
