package com.tf.thinkdroid.amlite;

/**
 * Attribute resource class.
 */
public final class R$attr {
	/**
	 * animationDuration is 0x7f010000, the first attribute entry. These are compile-time
	 * constants, so callers hold copies, and a changed number only reaches code that is
	 * recompiled.
	 */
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
	public static final int position = 2130771969;
	public static final int prevButtonBackground = 2130771974;
	public static final int textViewBackground = 2130771973;
	public static final int textViewColor = 2130771978;
	public static final int textViewHintColor = 2130771979;
	public static final int verticalSpacing = 2130771983;
	public static final int visibleFindIcon = 2130771977;
}
