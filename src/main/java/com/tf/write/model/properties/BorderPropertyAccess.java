/*
 * Looks up a cell node's border properties in its layout by the node's index, and reads single
 * values from them through static helpers that each go through getBorderProperties.
 */
package com.tf.write.model.properties;

public final class BorderPropertyAccess {
    private static final CellBorderProperties DEFAULT_VALUE = new CellBorderProperties();
    
    public static CellBorderProperties getBorderProperties(com.tf.write.model.ModelNode cellModel) {
        CellBorderProperties border_props = cellModel.getLayout().getCellBorderProperties(cellModel.index);
        // A null lookup yields the one shared default, so every cell without its own set gets the
        // same instance.
        return border_props != null ? border_props : DEFAULT_VALUE;
    }

    public static int getWidth(com.tf.write.model.ModelNode cellModel) {
        return getBorderProperties(cellModel).getWidth();
    }
    
    public static com.tf.write.model.struct.RowHeight getShading(com.tf.write.model.ModelNode cellModel) {
        return getBorderProperties(cellModel).getShading();
    }
    
    public static String getStyleName(com.tf.write.model.ModelNode cellModel) {
        return getBorderProperties(cellModel).getStyleName();
    }
    
}
