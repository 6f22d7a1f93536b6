package com.tf.thinkdroid.ni;

/**
 * Attribute arrays for obtainStyledAttributes, each paired with index constants into the returned
 * TypedArray. Each array holds R$attr IDs in ascending order, and an index constant gives that
 * attribute's position. For example, FinderView[0] is 2130771972, which is mainBackground, so
 * FinderView_mainBackground is 0.
 */
public final class R$styleable {
    public static final int[] FinderView = new int[]{2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981};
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
    /**
     * The slots follow ID order, not name order: position (2130771969) is slot 1 and closedHandle
     * (2130771971) is slot 3.
     */
    public static final int[] ShowSlidingDrawer = new int[]{2130771968, 2130771969, 2130771970, 2130771971};
    public static final int ShowSlidingDrawer_animationDuration = 0;
    public static final int ShowSlidingDrawer_closedHandle = 3;
    public static final int ShowSlidingDrawer_openedHandle = 2;
    public static final int ShowSlidingDrawer_position = 1;

}
