package com.tf.thinkdroid.calc.view;

/**
 * A merged range on screen and its diagonal border, drawn across the whole range after the cell
 * borders.
 */
final class MergeBorder {
    int left;
    int right;
    int top;
    int bottom;
    /** Border line style; 0 draws no diagonal. */
    byte diagonalStyle;
    byte diagonalColor;
    boolean diagonalUp;
    boolean diagonalDown;
}
