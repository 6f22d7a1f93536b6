/*
 * Contract for setting a cell format and margin, padding and alignment values, and for reading the
 * format back.
 */
package com.tf.write.model.properties;

public interface CellPropertiesHolder {

    public void setCellFormat(com.tf.write.model.struct.FixedPropertySet cellFormat);
    public void setMargin(int value);
    public void setPadding(int value);
    public void setAlign(int value);
    public com.tf.write.model.struct.FixedPropertySet getCellFormat();

}
