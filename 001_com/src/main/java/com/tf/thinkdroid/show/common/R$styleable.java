package com.tf.thinkdroid.show.common;

public final class R$styleable {
  /**
   * Attribute ID arrays, sorted by ascending ID. Each Name_attr constant is an index into its
   * array, for use with the TypedArray returned by obtainStyledAttributes. For example,
   * FinderView_optionPopupTextColor = 9 picks FinderView[9] = 2130771981, the attr
   * optionPopupTextColor.
   */
  public static final int[] FinderView = { 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981 };
  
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
  
  public static final int[] FlowLayout = { 2130771982, 2130771983 };
  
  /**
   * A separate array for child layout params, so its indices restart at 0.
   */
  public static final int[] FlowLayout_LayoutParams = { 2130771984, 2130771985 };
  
  public static final int FlowLayout_LayoutParams_layout_breakLine = 0;
  
  public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
  
  public static final int FlowLayout_horizontalSpacing = 0;
  
  public static final int FlowLayout_verticalSpacing = 1;
  
  /**
   * Indices follow ID order, not name order. position is 1 because its ID 2130771969 is the second
   * lowest.
   */
  public static final int[] ShowSlidingDrawer = { 2130771968, 2130771969, 2130771970, 2130771971 };
  
  public static final int ShowSlidingDrawer_animationDuration = 0;
  
  public static final int ShowSlidingDrawer_closedHandle = 3;
  
  public static final int ShowSlidingDrawer_openedHandle = 2;
  
  public static final int ShowSlidingDrawer_position = 1;
}
