/*
 * Side-menu entry holding a UserInfo in menuItem and the SideMenuFragment it was created for.
 */
package com.tf.thinkdroid.drive;

public final class SideMenuItem extends BaseSideMenuItem {
    public com.tf.thinkdroid.drive.data.UserInfo menuItem;
    final SideMenuFragment sideMenuFragment;

    public SideMenuItem(SideMenuFragment sideMenuFragment) {
        super(sideMenuFragment);
        this.sideMenuFragment = sideMenuFragment;
    }
}
