/*
 * Contract for an action menu whose items are keyed by integer id. Items are added through several
 * overloads: with a group id, with a boxed Integer id, or with an extra option flag. Per-item
 * title, visibility, selection and enabled state are set through the inherited ItemStateController
 * methods. Whole-menu operations include show, hide, collapse, expand, clear and recycle. Clicks
 * go to a MenuActionHandler, and createMenu and prepareMenu hook the menu into an Android Menu,
 * each returning a boolean.
 */
package com.tf.thinkdroid.common.widget;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.ViewGroup;

public interface ActionMenu extends ItemStateController {

	public abstract void addItem(int groupId, int itemId, String title, Drawable icon, boolean enabled);

	public abstract void addItemWithDrawable(int itemId, String title, Drawable icon, boolean enabled);

	public abstract void addItemWithId(Integer itemId, String title, Drawable icon, boolean enabled);

	public abstract void addItemWithIdAndOptions(Integer itemId, String title, Drawable icon, boolean enabled, boolean option);

	public abstract void addItemWithOptions(int itemId, String title, Drawable icon, boolean enabled, boolean option);

	public abstract void clear();

	public abstract boolean createMenu(Menu menu);

	public abstract void expand();

	public abstract ActionItemList getItemList();

	public abstract int getItemCount();

	public abstract boolean isEmpty();

	public abstract boolean prepareMenu(Menu menu);

	public abstract void recycle();

	public abstract void removeItem(int itemId);

	public abstract void selectItem(int itemId);

	public abstract void setActiveItem(int itemId);

	public abstract void setCollapsed(boolean collapsed);

	public abstract void setCustomView(ViewGroup view);

	public abstract void setIconResource(int resId);

	public abstract void setInteractive(boolean interactive);

	public abstract void setItemSpacing(int horizontalSpacing, int verticalSpacing);

	public abstract void setItemTitle(int itemId, String title);

	public abstract void setOnItemClickListener(MenuActionHandler handler);

	public abstract void setOverflowEnabled(boolean enabled);

	public abstract void hide();

	public abstract void show();

	public abstract void setTitle(String actionbarTitle);

	public abstract void setVisibilityAt(boolean visible, int index);
	
	public abstract void setVisible(boolean isVisible);

	/**
	 * Re-declares the ItemStateController method with the same signature, so one implementing
	 * method satisfies both interfaces.
	 */
	@Override
	public abstract void setItemVisibility(int itemId, int visibility);
}
