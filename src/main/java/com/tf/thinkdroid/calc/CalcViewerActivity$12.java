/*
 * Reacts to the search box. Typing text enables the find-next menu item; clearing the text
 * disables it and turns off find highlighting in the book view. Submitting passes the text to the
 * finder controller and toggles it, returning false when no controller exists.
 */
package com.tf.thinkdroid.calc;

import com.tf.thinkdroid.amlite.R;
import android.widget.SearchView;

import com.tf.thinkdroid.common.util.ViewUtils;

final class CalcViewerActivity$12
  implements SearchView.OnQueryTextListener
{
  final CalcViewerActivity activity;

  CalcViewerActivity$12(CalcViewerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onQueryTextChange(String query)
  {
    // A null query and an empty query are both treated as empty.
    if ((query != null) && (query.length() != 0))
    {
      ViewUtils.setMenuItemEnabled(this.activity.optionsMenu.findItem(R.id.calc_menu_find_next), true);
    }
    else
    {
      ViewUtils.setMenuItemEnabled(this.activity.optionsMenu.findItem(R.id.calc_menu_find_next), false);
      this.activity.bookView.setFindHighlight(false);
    }
    return true;
  }

  @Override
  public final boolean onQueryTextSubmit(String query)
  {
    boolean handled;
    if (this.activity.finderController == null)
    {
      handled = false;
    }
    else
    {
      this.activity.finderController.onSetText((CharSequence)query);
      this.activity.finderController.onToggle();
      handled = true;
    }
    return handled;
  }
}
