/*
 * Supplies eight fixed pairs of border and background colors for comment boxes, each stored as a
 * 32-bit int whose top byte is 0xFF in every constant; fromIndex picks a pair by wrapping any
 * index over the styles.
 */
package com.tf.show.doc;

/**
 * Color styles for comment boxes
 */
public enum ShowCommentStyle {
    
    MEMO1(0xFFAFA000, 0xFFFFFFD7),
    
    MEMO2(0xFF008380, 0xFFD7FFFF),
    
    MEMO3(0xFF830080, 0xFFFFD7FF),
    
    MEMO4(0xFFFF0000, 0xFFFFD7D7),
    
    MEMO5(0xFF008000, 0xFFD7FFD7),
    
    MEMO6(0xFF0000FF, 0xFFD7D7FF),
    
    MEMO7(0xFFC85100, 0xFFFFE7D7),
    
    MEMO8(0xFF808080, 0xFFEBEBEB);

    private final int borderColor;
    private final int backgroundColor;

    ShowCommentStyle(int borderColor, int backgroundColor) {
        this.borderColor = borderColor;
        this.backgroundColor = backgroundColor;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // public methods
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static ShowCommentStyle fromIndex(int index) {
        ShowCommentStyle[] values = ShowCommentStyle.values();
        // Wraps the index by the style count, so 10 % 8 = 2 gives MEMO3; a negative index leaves a
        // negative remainder, so callers must pass a non-negative value.
        int idx = index % values.length;
        return values[idx];
    }

    public final int getBorderColor() {
        return this.borderColor;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }
}
