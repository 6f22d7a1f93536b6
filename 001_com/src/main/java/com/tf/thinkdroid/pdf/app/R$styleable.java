package com.tf.thinkdroid.pdf.app;

/**
 * Each int[] lists attribute IDs from R$attr in ascending order. Each int constant is a position
 * in one of those arrays and is used to index the values read for that array. For example,
 * ShowSlidingDrawer_position is 1 because 2130771969, position, is the second element. Reordering
 * an array without renumbering its constants reads the wrong attribute.
 */
public final class R$styleable {
    public static final int[] ShowSlidingDrawer = new int[]{2130771968, 2130771969, 2130771970, 2130771971};
    public static final int FinderView_mainBackground = 0;
    public static final int FinderView_nextButtonBackground = 3;
    public static final int FinderView_optionButtonBackground = 4;
    public static final int FinderView_optionPopupBackground = 8;
    public static final int FinderView_optionPopupTextColor = 9;
    public static final int FinderView_prevButtonBackground = 2;
    public static final int FinderView_textViewBackground = 1;
    public static final int FinderView_textViewColor = 6;
    public static final int FinderView_textViewHintColor = 7;
    public static final int FinderView_visibleFindIcon = 5;
    public static final int[] FlowLayout = new int[]{2130771982, 2130771983};
    public static final int[] FlowLayout_LayoutParams = new int[]{2130771984, 2130771985};
    public static final int FlowLayout_LayoutParams_layout_breakLine = 0;
    public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
    public static final int FlowLayout_horizontalSpacing = 0;
    public static final int FlowLayout_verticalSpacing = 1;
    public static final int ShowSlidingDrawer_animationDuration = 0;
    public static final int ShowSlidingDrawer_closedHandle = 3;
    public static final int ShowSlidingDrawer_openedHandle = 2;
    public static final int ShowSlidingDrawer_position = 1;
    /**
     * Ten elements, 2130771972 to 2130771981, matching FinderView_ indices 0 to 9. For example,
     * FinderView_visibleFindIcon is 5 for 2130771977.
     */
    public static final int[] FinderView = new int[]{2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981};
}
