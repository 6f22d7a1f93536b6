package com.lordedor.pansy3d;

/**
 * Each int[] holds attribute ids in ascending order, as obtainStyledAttributes expects. Each int
 * constant is an index into the TypedArray for the matching array. For example,
 * FinderView_optionPopupBackground = 8 because FinderView[8] is R$attr.optionPopupBackground
 * (0x7f01000c). Reordering an array without renumbering its index constants reads the wrong
 * attribute.
 */
public final class R$styleable {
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
    public static final int FlowLayout_LayoutParams_layout_breakLine = 0;
    public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
    public static final int FlowLayout_horizontalSpacing = 0;
    public static final int FlowLayout_verticalSpacing = 1;
    public static final int ShowSlidingDrawer_animationDuration = 0;
    public static final int ShowSlidingDrawer_closedHandle = 3;
    public static final int ShowSlidingDrawer_openedHandle = 2;
    public static final int ShowSlidingDrawer_position = 1;
    public static final int[] FinderView = {R$attr.mainBackground, R$attr.textViewBackground, R$attr.prevButtonBackground, R$attr.nextButtonBackground, R$attr.optionButtonBackground, R$attr.visibleFindIcon, R$attr.textViewColor, R$attr.textViewHintColor, R$attr.optionPopupBackground, R$attr.optionPopupTextColor};
    public static final int[] FlowLayout = {R$attr.horizontalSpacing, R$attr.verticalSpacing};
    public static final int[] FlowLayout_LayoutParams = {R$attr.layout_breakLine, R$attr.layout_horizontalSpacing};
    public static final int[] ShowSlidingDrawer = {R$attr.animationDuration, R$attr.position, R$attr.openedHandle, R$attr.closedHandle};
}
