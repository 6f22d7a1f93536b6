package com.tf.thinkdroid.show;

/** AUTO_GENERATED FILE.  DO NOT MODIFY. */
public final class R$styleable {
    /**
     * Attribute IDs in index order. Each FinderView_* constant below indexes the TypedArray
     * obtained with this array. For example, FinderView_nextButtonBackground is 3, which picks
     * 0x7f010007, R$attr.nextButtonBackground.
     */
    public static final int[] FinderView = {
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c, 0x7f01000d
        };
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
    public static final int[] FlowLayout = {
            0x7f01000e, 0x7f01000f
        };
    /**
     * Attributes read for children of a FlowLayout. Index 0 is 0x7f010010, layout_breakLine.
     */
    public static final int[] FlowLayout_LayoutParams = {
            0x7f010010, 0x7f010011
        };
    public static final int FlowLayout_LayoutParams_layout_breakLine = 0;
    public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
    public static final int FlowLayout_horizontalSpacing = 0;
    public static final int FlowLayout_verticalSpacing = 1;
    /**
     * Index order differs from field order: position is 1, so it reads 0x7f010001, and
     * closedHandle is 3, reading 0x7f010003.
     */
    public static final int[] ShowSlidingDrawer = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
    public static final int ShowSlidingDrawer_animationDuration = 0;
    public static final int ShowSlidingDrawer_closedHandle = 3;
    public static final int ShowSlidingDrawer_openedHandle = 2;
    public static final int ShowSlidingDrawer_position = 1;
}
