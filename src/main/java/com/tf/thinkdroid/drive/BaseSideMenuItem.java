package com.tf.thinkdroid.drive;

/** Side menu entry of a storage or account; SideMenuItem adds the UserInfo it stands for. */
public class BaseSideMenuItem extends MenuItem2 {
	public BaseSideMenuItem(SideMenuFragment fragment) {
		super(fragment);
	}
}
