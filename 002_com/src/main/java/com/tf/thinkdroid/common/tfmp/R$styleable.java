package com.tf.thinkdroid.common.tfmp;

/**
 * Each int[] lists attribute IDs in ascending order, which obtainStyledAttributes expects. Each
 * index constant is a position in that array, used to read the returned TypedArray.
 */
public final class R$styleable {
    public static final int FinderView_mainBackground = 0;
    /**
     * Index 3 matches FinderView[3], nextButtonBackground (0x7F010007). Reordering the array
     * without renumbering these constants would read the wrong attribute.
     */
    public static final int FinderView_nextButtonBackground = 3;
    public static final int FinderView_optionButtonBackground = 4;
    public static final int FinderView_optionPopupBackground = 8;
    public static final int FinderView_optionPopupTextColor = 9;
    public static final int FinderView_prevButtonBackground = 2;
    public static final int FinderView_textViewBackground = 1;
    public static final int FinderView_textViewColor = 6;
    public static final int FinderView_textViewHintColor = 7;
    public static final int FinderView_visibleFindIcon = 5;
    public static final int[] FinderView = { R$attr.mainBackground, R$attr.textViewBackground, R$attr.prevButtonBackground, R$attr.nextButtonBackground, R$attr.optionButtonBackground, R$attr.visibleFindIcon, R$attr.textViewColor, R$attr.textViewHintColor, R$attr.optionPopupBackground, R$attr.optionPopupTextColor };
    public static final int FlowLayout_LayoutParams_layout_breakLine = 0;
    public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
    public static final int[] FlowLayout_LayoutParams = { R$attr.layout_breakLine, R$attr.layout_horizontalSpacing };
    public static final int FlowLayout_horizontalSpacing = 0;
    public static final int FlowLayout_verticalSpacing = 1;
    public static final int[] FlowLayout = { R$attr.horizontalSpacing, R$attr.verticalSpacing };
    public static final int ShowSlidingDrawer_animationDuration = 0;
    public static final int ShowSlidingDrawer_closedHandle = 3;
    public static final int ShowSlidingDrawer_openedHandle = 2;
    /**
     * This is the array index 1, not the attribute ID R$attr.position.
     */
    public static final int ShowSlidingDrawer_position = 1;
    public static final int[] ShowSlidingDrawer = { R$attr.animationDuration, R$attr.position, R$attr.openedHandle, R$attr.closedHandle };
}
