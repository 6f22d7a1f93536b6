package com.tf.thinkdroid.drive;

/**
 * SeltaTec Drive 설정 Activity 리스트의 아이템
 * 
 *
 */
final class SettingsItem {
	/**
	 * SettingsItem이 속한 Fragment
	 */
	final CloudSettingsFragment fragment;
	String name;
	int titleRes;
	int iconRes;
	
	/**
	 * @param name SettingsItem의 내부 식별자
	 * @param titleRes 항목을 나타내는 문자열 리소스
	 * @param iconRes	항목을 나타내는 image 리소스
	 */
	public SettingsItem(CloudSettingsFragment fragment, String name, int titleRes, int iconRes) {
		// The owning fragment is fixed at construction; the other fields stay package-writable.
		this.fragment = fragment;
		this.name = name;
		this.titleRes = titleRes;
		this.iconRes = iconRes;
	}
}
