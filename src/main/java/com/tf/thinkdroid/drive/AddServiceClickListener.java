/*
 * Click handler for the empty view's add-service button: it looks up the side menu fragment in the
 * layout_menu container and selects its add-service item, doing nothing if that fragment is
 * absent.
 */
package com.tf.thinkdroid.drive;

import android.view.View;

import com.tf.thinkdroid.amlite.R;

final class AddServiceClickListener implements View.OnClickListener
{
  final RecentDocListFragment fragment;
  
  AddServiceClickListener(RecentDocListFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View v)
  {
    SideMenuFragment menuFragment = (SideMenuFragment)fragment.getFragmentManager().findFragmentById(R.id.layout_menu);
    if (menuFragment != null)
      menuFragment.selectAddServiceItem();
  }
}
