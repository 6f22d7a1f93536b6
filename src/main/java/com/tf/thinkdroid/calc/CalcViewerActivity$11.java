/*
 * Switches the options menu between normal viewing and search mode as the search action view
 * expands and collapses. Expanding marks the activity as searching, hides the viewing items, shows
 * the find-next item and reapplies any selection stored at the last collapse. Collapsing reverses
 * the item visibility and decides whether that selection is kept. The two callbacks share the
 * activity's savedSelection field, so each collapse sets what the next expand restores.
 */
package com.tf.thinkdroid.calc;

import com.tf.thinkdroid.amlite.R;
import android.view.Menu;
import android.view.MenuItem;

import com.tf.thinkdroid.common.util.ViewUtils;

final class CalcViewerActivity$11
  implements MenuItem.OnActionExpandListener
{
  final CalcViewerActivity activity;

  CalcViewerActivity$11(CalcViewerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onMenuItemActionCollapse(MenuItem menuItem)
  {
    this.activity.setSearching(false);
    Menu menu = this.activity.optionsMenu;
    // The menu may not exist yet, and findItem returns null for items absent from it, so each item
    // is checked.
    if (menu != null)
    {
      MenuItem item1 = menu.findItem(R.id.calc_menu_find_next);
      if (item1 != null) {
        item1.setVisible(false);
      }
      // Send, zoom, properties, preferences, go-to, comments and both extra actions are shown here
      // without condition; they are the same items that expand hides, so both lists must be
      // changed together when an item is added.
      MenuItem item2 = menu.findItem(R.id.calc_menu_integrated_send);
      if (item2 != null) {
        item2.setVisible(true);
      }
      MenuItem item3 = menu.findItem(R.id.calc_menu_unfreeze);
      if (item3 != null)
      {
        // This item is shown again only when the current sheet is frozen. With no sheet, it stays
        // hidden.
        if (this.activity.bookView.sheet != null) {
          item3.setVisible(this.activity.bookView.sheet.isPageView());
        } else {
          item3.setVisible(false);
        }
      }
      MenuItem item4 = menu.findItem(R.id.calc_menu_zoom);
      if (item4 != null) {
        item4.setVisible(true);
      }
      MenuItem item5 = menu.findItem(R.id.calc_menu_prop);
      if (item5 != null) {
        item5.setVisible(true);
      }
      MenuItem item6 = menu.findItem(R.id.calc_menu_preferences);
      if (item6 != null) {
        item6.setVisible(true);
      }
      MenuItem item7 = menu.findItem(R.id.calc_menu_goto);
      if (item7 != null) {
        item7.setVisible(true);
      }
      MenuItem item8 = menu.findItem(R.id.calc_act_show_hide_all_comments);
      if (item8 != null) {
        item8.setVisible(true);
      }
      MenuItem item9 = menu.findItem(R.id.menu_extra_action_1);
      if (item9 != null) {
        item9.setVisible(true);
      }
      MenuItem item10 = menu.findItem(R.id.menu_extra_action_2);
      if (item10 != null) {
        item10.setVisible(true);
      }
    }
    // The selection is kept only when the finder is on its first pass; otherwise it is cleared, so
    // expand restores nothing.
    if ((this.activity.finderController != null) && (this.activity.finderController.firstPass) && (this.activity.bookView != null) && (this.activity.bookView.sheet != null)) {
      this.activity.savedSelection = this.activity.bookView.sheet.getOrCreateSelection();
    } else {
      this.activity.savedSelection = null;
    }
    if (this.activity.bookView != null) {
      // The highlight is turned off on every collapse, whether or not the selection was kept;
      // expand turns it back on only when a selection was saved.
      this.activity.bookView.setFindHighlight(false);
    }
    // Returning true lets the action view collapse.
    return true;
  }

  @Override
  public final boolean onMenuItemActionExpand(MenuItem menuItem)
  {
    this.activity.setSearching(true);
    Menu menu = this.activity.optionsMenu;
    if (menu != null)
    {
      MenuItem item1 = menu.findItem(R.id.calc_menu_find_next);
      if (item1 != null)
      {
        // This item is always shown while searching, but it is enabled only for a non-empty query.
        item1.setVisible(true);
        // The current query is read here so that a search view reopened with text still in it gets
        // the right state; the query listener then updates the same enabled state as the text
        // changes.
        if ((this.activity.searchView != null) && (this.activity.searchView.getQuery() != null) && (this.activity.searchView.getQuery().length() > 0)) {
          ViewUtils.setMenuItemEnabled(item1, true);
        } else {
          ViewUtils.setMenuItemEnabled(item1, false);
        }
      }
      MenuItem item2 = menu.findItem(R.id.calc_menu_integrated_send);
      if (item2 != null) {
        item2.setVisible(false);
      }
      MenuItem item3 = menu.findItem(R.id.calc_menu_unfreeze);
      if (item3 != null) {
        // Unfreeze is hidden without condition here, unlike collapse, where it depends on the
        // sheet's frozen state.
        item3.setVisible(false);
      }
      MenuItem item4 = menu.findItem(R.id.calc_menu_zoom);
      if (item4 != null) {
        item4.setVisible(false);
      }
      MenuItem item5 = menu.findItem(R.id.calc_menu_prop);
      if (item5 != null) {
        item5.setVisible(false);
      }
      MenuItem item6 = menu.findItem(R.id.calc_menu_preferences);
      if (item6 != null) {
        item6.setVisible(false);
      }
      MenuItem item7 = menu.findItem(R.id.calc_menu_goto);
      if (item7 != null) {
        item7.setVisible(false);
      }
      MenuItem item8 = menu.findItem(R.id.calc_act_show_hide_all_comments);
      if (item8 != null) {
        item8.setVisible(false);
      }
      MenuItem item9 = menu.findItem(R.id.menu_extra_action_1);
      if (item9 != null) {
        item9.setVisible(false);
      }
      MenuItem item10 = menu.findItem(R.id.menu_extra_action_2);
      if (item10 != null) {
        item10.setVisible(false);
      }
    }
    // A selection saved at the last collapse is restored together with the find highlight.
    if ((this.activity.savedSelection != null) && (this.activity.bookView.sheet != null))
    {
      this.activity.bookView.sheet.setSelection(this.activity.savedSelection);
      this.activity.bookView.setFindHighlight(true);
    }
    // Returning true lets the action view expand.
    return true;
  }
}
