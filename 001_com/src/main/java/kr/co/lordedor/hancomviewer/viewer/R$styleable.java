package kr.co.lordedor.hancomviewer.viewer;

/**
 * The int fields are indices into the arrays below, not resource IDs. After
 * obtainStyledAttributes, the TypedArray is read by these indices. For example,
 * FinderView_textViewColor = 6 reads FinderView[6] = 2130771978, the textViewColor attribute.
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
    /**
     * This shares the value 0 with FlowLayout_LayoutParams_layout_breakLine. Each index is only
     * valid against its own array.
     */
    public static final int FlowLayout_horizontalSpacing = 0;
    public static final int FlowLayout_verticalSpacing = 1;
    public static final int ShowSlidingDrawer_animationDuration = 0;
    public static final int ShowSlidingDrawer_closedHandle = 3;
    public static final int ShowSlidingDrawer_openedHandle = 2;
    public static final int ShowSlidingDrawer_position = 1;
    /**
     * The attribute IDs are in ascending order, which obtainStyledAttributes requires. Reordering
     * the array breaks every FinderView_ index above.
     */
    public static final int[] FinderView = new int[]{2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981};
    public static final int[] FlowLayout = new int[]{2130771982, 2130771983};
    public static final int[] FlowLayout_LayoutParams = new int[]{2130771984, 2130771985};
    public static final int[] ShowSlidingDrawer = new int[]{2130771968, 2130771969, 2130771970, 2130771971};
}
