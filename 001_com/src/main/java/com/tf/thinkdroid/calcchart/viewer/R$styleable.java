package com.tf.thinkdroid.calcchart.viewer;

/**
 * Attribute arrays for obtainStyledAttributes. Each array holds R$attr IDs in ascending order, and
 * each index constant gives a slot in its array. FinderView[0] is 2130771972, mainBackground, so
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
    /**
     * FlowLayout_LayoutParams is a separate array from FlowLayout, and its indexes restart at 0.
     * layout_breakLine (2130771984) is slot 0 here, not slot 2.
     */
    public static final int[] FlowLayout_LayoutParams = new int[]{2130771984, 2130771985};
    public static final int FlowLayout_LayoutParams_layout_breakLine = 0;
    public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
    public static final int FlowLayout_horizontalSpacing = 0;
    public static final int FlowLayout_verticalSpacing = 1;
    /**
     * ShowSlidingDrawer slots follow the attr IDs, from animationDuration (2130771968) at 0 to
     * closedHandle (2130771971) at 3. Reordering the array without renumbering these constants
     * reads the wrong attribute.
     */
    public static final int[] ShowSlidingDrawer = new int[]{2130771968, 2130771969, 2130771970, 2130771971};
    public static final int ShowSlidingDrawer_animationDuration = 0;
    public static final int ShowSlidingDrawer_closedHandle = 3;
    public static final int ShowSlidingDrawer_openedHandle = 2;
    public static final int ShowSlidingDrawer_position = 1;
}
