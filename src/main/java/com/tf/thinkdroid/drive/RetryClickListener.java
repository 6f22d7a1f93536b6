/*
 * Click handler for the empty view's retry button; it starts a full reload that also clears the
 * filter.
 */
package com.tf.thinkdroid.drive;

import android.view.View;

final class RetryClickListener implements View.OnClickListener
{
  
  final RecentDocListFragment fragment;
  
  RetryClickListener(RecentDocListFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View v)
  {
    fragment.loadRecentDocs(false);
  }
}
