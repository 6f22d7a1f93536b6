package com.tf.thinkdroid.calc.viewer;

/**
 * Attribute arrays for reading custom view attributes. Each int[] lists R$attr IDs, and each
 * Name_attr constant is an index into that array, not an ID.
 */
public final class R$styleable {
    public static final int[] FinderView;
    public static final int FinderView_mainBackground = 0;
    public static final int FinderView_nextButtonBackground = 3;
    public static final int FinderView_optionButtonBackground = 4;
    public static final int FinderView_optionPopupBackground = 8;
    public static final int FinderView_optionPopupTextColor = 9;
    public static final int FinderView_prevButtonBackground = 2;
    public static final int FinderView_textViewBackground = 1;
    /**
     * Index 6 selects finderAttrs[6] = 2130771978, which equals R$attr.textViewColor.
     */
    public static final int FinderView_textViewColor = 6;
    public static final int FinderView_textViewHintColor = 7;
    public static final int FinderView_visibleFindIcon = 5;
    public static final int[] FlowLayout;
    public static final int[] FlowLayout_LayoutParams;
    public static final int FlowLayout_LayoutParams_layout_breakLine = 0;
    public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
    public static final int FlowLayout_horizontalSpacing = 0;
    public static final int FlowLayout_verticalSpacing = 1;
    public static final int[] ShowSlidingDrawer;
    public static final int ShowSlidingDrawer_animationDuration = 0;
    public static final int ShowSlidingDrawer_closedHandle = 3;
    public static final int ShowSlidingDrawer_openedHandle = 2;
    public static final int ShowSlidingDrawer_position = 1;

    static {
        // Each array is filled in ascending ID order, and the index constants above match those
        // positions. Reordering one side without the other reads the wrong attribute.
        int[] drawerAttrs = new int[4];
        drawerAttrs[0] = 2130771968;
        drawerAttrs[1] = 2130771969;
        drawerAttrs[2] = 2130771970;
        drawerAttrs[3] = 2130771971;
        ShowSlidingDrawer = drawerAttrs;
        int[] finderAttrs = new int[10];
        finderAttrs[0] = 2130771972;
        finderAttrs[1] = 2130771973;
        finderAttrs[2] = 2130771974;
        finderAttrs[3] = 2130771975;
        finderAttrs[4] = 2130771976;
        finderAttrs[5] = 2130771977;
        finderAttrs[6] = 2130771978;
        finderAttrs[7] = 2130771979;
        finderAttrs[8] = 2130771980;
        finderAttrs[9] = 2130771981;
        FinderView = finderAttrs;
        int[] flowLayoutAttrs = new int[2];
        flowLayoutAttrs[0] = 2130771982;
        flowLayoutAttrs[1] = 2130771983;
        FlowLayout = flowLayoutAttrs;
        int[] flowLayoutParamsAttrs = new int[2];
        flowLayoutParamsAttrs[0] = 2130771984;
        flowLayoutParamsAttrs[1] = 2130771985;
        FlowLayout_LayoutParams = flowLayoutParamsAttrs;
    }
}
