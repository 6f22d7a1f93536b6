package com.tf.thinkdroid.calc.viewer;

/**
 * Attribute IDs, type 0x01, entries 0x00 to 0x11. R$styleable copies these same numbers into its
 * arrays, so a value changed here must change there too.
 */
public final class R$attr {
    public static final int animationDuration = 2130771968;
    public static final int closedHandle = 2130771971;
    public static final int horizontalSpacing = 2130771982;
    public static final int layout_breakLine = 2130771984;
    public static final int layout_horizontalSpacing = 2130771985;
    public static final int mainBackground = 2130771972;
    public static final int nextButtonBackground = 2130771975;
    public static final int openedHandle = 2130771970;
    public static final int optionButtonBackground = 2130771976;
    public static final int optionPopupBackground = 2130771980;
    public static final int optionPopupTextColor = 2130771981;
    /**
     * position is entry 1, which is why ShowSlidingDrawer_position is 1.
     */
    public static final int position = 2130771969;
    public static final int prevButtonBackground = 2130771974;
    public static final int textViewBackground = 2130771973;
    public static final int textViewColor = 2130771978;
    public static final int textViewHintColor = 2130771979;
    public static final int verticalSpacing = 2130771983;
    public static final int visibleFindIcon = 2130771977;
}
