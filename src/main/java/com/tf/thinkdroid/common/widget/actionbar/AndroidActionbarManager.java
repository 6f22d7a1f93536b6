/*
 * Builds and refreshes the platform options menu from the shared item registry. createMenu adds
 * popup items as always-shown action items, then adds action items to the overflow, nesting each
 * under a submenu when it has a parent. prepareMenu later pushes changed text, enabled state and
 * visibility onto the menu items whose ids the registry marked as changed. hide and expand set
 * actionItemsVisible to true and false, mark the registry dirty and call recycle, which
 * invalidates the options menu so the platform calls createMenu again. selectItem turns the title
 * display option on or off from the orientation and the current mode.
 */
package com.tf.thinkdroid.common.widget.actionbar;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tf.common.util.algo.SparseArray;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.widget.ActionItemList;
import com.tf.thinkdroid.common.widget.popup.PopupItemManager;

import java.util.ArrayList;
import java.util.Enumeration;

public final class AndroidActionbarManager extends ActionbarManager implements MenuItem.OnMenuItemClickListener {

	/**
	 * popupActionbar is a PopupItemManager here. actionBar is null when the activity has no action
	 * bar, and several methods check for that.
	 */
	public AndroidActionbarManager(ActionFrameWorkActivity aInstance) {
		super(aInstance);
		popupActionbar = new PopupItemManager(activity);
		actionBar = activity.getActionBar();
		itemStore = new SparseArray(4);
	}

	/** the action bar */
	private ActionBar actionBar;
	/**
	 * addMenuItem puts each MenuItem it creates here, keyed by item id.
	 */
	private SparseArray itemStore = null;
	/**
	 * True only while recycle is inside its invalidateOptionsMenu call.
	 */
	private boolean invalidating;
	/** popup ids that are shown as collapsible action items. */
	private ArrayList hiddenIds;

	/**
	 * Multiplies icon colours by light grey. Together with alpha 64 this dims the icon of a
	 * disabled item that is not type 4. The Drawable is changed in place, so the icon stored in
	 * the registry changes too.
	 */
	private static final ColorFilter disabledFilter = new PorterDuffColorFilter(
			Color.rgb(222, 222, 222), PorterDuff.Mode.MULTIPLY);

	/**
	 * Copies the registry's text, custom view, icon, enabled state and visibility for one id onto
	 * a new MenuItem at the given order, and applies the showAsAction flags in type.
	 */
	private void addMenuItem(Menu menu, int id, int type, OnMenuItemClickListener listener, int order) {

		String title = this.items.getItemText(id);
		
		MenuItem addedMenuItem = menu.add(Menu.NONE, id, order, title);
		if (this.items.getCustomView(id) != null) {
			addedMenuItem.setActionView(this.items.getCustomView(id));
		}
		
		addedMenuItem.setIcon(this.items.getItemIcon(id));
		addedMenuItem.setTitle(this.items.getItemText(id));
		updateItemEnabled(addedMenuItem, this.items.isEnabled(id).booleanValue());

		// An item with a specific action gets the activity's per-id listener, or the activity's
		// callback for that id when no listener exists. Other items get this manager only when
		// listener is non-null, and its onMenuItemClick returns false, so the click is not
		// consumed.
		if (this.items.hasSpecificAction(id)) {
			final int menuId = addedMenuItem.getItemId();
			final MenuItem.OnMenuItemClickListener menuItemListener = activity.getMenuItemListener(menuId);

			addedMenuItem.setOnMenuItemClickListener((menuItemListener != null) ? menuItemListener : activity.getCallback(menuId));

		} else if (listener != null) {
			addedMenuItem.setOnMenuItemClickListener(this);
		}

		addedMenuItem.setShowAsAction(type);
		
		// A stored visibility of 0, or none at all, counts as visible. The item is shown only when
		// actionItemsVisible is also true.
		boolean visible = (this.items.getVisibility(id) == 0)? true : false;
		if (actionItemsVisible && visible) {
			addedMenuItem.setVisible(true);
		} else {
			addedMenuItem.setVisible(false);
		}
		
		this.itemStore.put(id, addedMenuItem);
	}

	/**
	 * Type 4 items are enabled or disabled directly. Other types are dimmed through their icon,
	 * using alpha 64 when disabled and 255 when enabled. They are left untouched when they have no
	 * icon.
	 */
	private void updateItemEnabled(final MenuItem item, final boolean enabled) {
		if (item != null) {
			final int id = item.getItemId();
			int itemType = this.items.getItemType(id);

			if (itemType == 4) {
				item.setEnabled(enabled);
			} else {
				Drawable itemIcon = this.items.getItemIcon(id);
				if (itemIcon != null) {
					if (enabled) {
						itemIcon.clearColorFilter();
						itemIcon.setAlpha(255);
					} else {
						itemIcon.setColorFilter(disabledFilter);
						itemIcon.setAlpha(64);
					}
					item.setIcon(itemIcon);
					item.setEnabled(enabled);
				}
			}
		}
	}

	@Override
	public final void clear() {
		// Makes the action bar visible when the activity has one.
		if (actionBar != null) {
			actionBar.show();
		}
	}

	@Override
	public final void removeItem(final int mResId) {
		// Ignores the id and resets the home view to the app icon. A failed cast or lookup is
		// caught and printed.
		try {
			final View view = activity.findViewById(android.R.id.home);
			if (view != null) {
				((ImageView) view).setImageResource(R.drawable.icon);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void setCustomView(ViewGroup layout) {
	}

	@Override
	public final void setTitle(final String title) {
		// A null title becomes empty. The stored value is what selectItem shows again later.
		String settingTitle = "";
		if(title != null) {
			settingTitle = title;
		}
		this.title = settingTitle;
		activity.setTitle(settingTitle);
	}

	@Override
	public final void setVisibilityAt(boolean visible, int index) {
		// The index is ignored. The flag only toggles the indeterminate progress indicator.
		activity.setProgressBarIndeterminateVisibility(visible);
	}

	@Override
	public final boolean createMenu(Menu menu) {
		try {
			int MAX_POPUP_SIZE = items.getPopupCount();
			// Holds the ids already added so that each popup id is added once. For ids 7, 9, 7 the
			// store ends as 7, 9, 0 with increment 2, and only two items are added.
			int[] popupIdStore = new int[MAX_POPUP_SIZE];

			int increment = 0;
			for (Enumeration i = this.items.getPopupIds(); i.hasMoreElements();) {
				Integer id = (Integer) i.nextElement();
				int currentId = id.intValue();

				boolean exist = false;
				for (int j = 0; j < popupIdStore.length; j++) {
					if (popupIdStore[j] == currentId) {
						exist = true;
						break;
					}
				}

				if (exist == false) {
					popupIdStore[increment] = currentId;

					Integer orderObj = (Integer) this.items.getItemProperty(currentId, "order");
					
					// A popup item without an order gets 100. Items added with the order option
					// carry 1, so they sort ahead of those.
					int order = 100;
					if (orderObj != null) {
						order = orderObj.intValue();
					}

					// Ids in hiddenIds also get the collapse-action-view flag and a null listener.
					// Unless they have a specific action, they get no click listener.
					if (this.hiddenIds != null && this.hiddenIds.contains(id))	{
						addMenuItem(menu, currentId, MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW, null, order);
					} else {
						addMenuItem(menu, currentId, MenuItem.SHOW_AS_ACTION_ALWAYS, this, order);
					}
					
					increment++;
				}
			}

			// The last order found is kept for the following action items.
			int order = 100;
			// Action items always go to the overflow. An order is carried forward: items A with
			// order 1, then B with none, both use 1, and items before any ordered one use 100.
			Enumeration ids = this.items.getActionIds();
			while (ids.hasMoreElements()) {
				Integer id = (Integer) ids.nextElement();

				Object orderObj = this.items.getItemProperty(id.intValue(), "order");
				if ( orderObj != null ) {
					order = ((Integer) orderObj).intValue();
				}

				int parentId = this.items.getParentId(id.intValue());
				// The parent must already be in the menu. Otherwise findItem returns null, the
				// exception is caught below, and the remaining action items are not added.
				if (parentId != 0) {
					MenuItem parent = menu.findItem(parentId);
					SubMenu parentMenu;

					// For the first child, the plain parent item is swapped for a submenu with the
					// same group, id, order and title. Icon and enabled state are copied over.
					// Later children reuse that submenu.
					if (!parent.hasSubMenu()) {
						menu.removeItem(parentId);

						parentMenu = menu.addSubMenu(parent.getGroupId(), parent.getItemId(), parent.getOrder(),
								parent.getTitle());

						menu.findItem(parent.getItemId()).setIcon(
								parent.getIcon());
						menu.findItem(parent.getItemId()).setEnabled(
								parent.isEnabled());

						parentMenu.setHeaderIcon(parent.getIcon());
					} else {
						parentMenu = parent.getSubMenu();
					}

					addMenuItem(parentMenu, id, MenuItem.SHOW_AS_ACTION_NEVER, null, order);

				} else {
					addMenuItem(menu, id, MenuItem.SHOW_AS_ACTION_NEVER, null, order);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public final void show() {
		if (actionBar != null) {
			actionBar.hide();
		}
	}

	@Override
	public final void selectItem(int orientation) {
		// Does nothing without an action bar or in list navigation. Each XOR runs only after the
		// title bit was checked, so it only flips the bit to the wanted state.
		if (actionBar != null && (actionBar.getNavigationMode() != ActionBar.NAVIGATION_MODE_LIST)) {

			final int actionOptions = actionBar.getDisplayOptions();

			// Limited mode always shows the title. Orientation 1 shows the limited-mode postfix
			// string and orientation 2 shows the document title.
			if (limitedMode) {
				if (ActionBar.DISPLAY_SHOW_TITLE != (actionOptions & ActionBar.DISPLAY_SHOW_TITLE)) {
					actionBar.setDisplayOptions(actionOptions
							^ ActionBar.DISPLAY_SHOW_TITLE);
				}

				String titlePostfix = activity.getResources().getString(
						R.string.actionbar_limited_mode_title_postfix);

				if (orientation == 1) {
					activity.setTitle(titlePostfix);
				} else if (orientation == 2) {
					activity.setTitle(title);
				}

			} else if (navigationSuppressed || this.homeUpDisabled) {

				if (ActionBar.DISPLAY_SHOW_TITLE != (actionOptions & ActionBar.DISPLAY_SHOW_TITLE)) {
					actionBar.setDisplayOptions(actionOptions
							^ ActionBar.DISPLAY_SHOW_TITLE);
				}

				activity.setTitle(title);
			} else {
				// In the normal mode, orientation 1 hides the title and orientation 2 shows the
				// document title.
				if (orientation == 1) {
					if (ActionBar.DISPLAY_SHOW_TITLE == (actionOptions & ActionBar.DISPLAY_SHOW_TITLE)) {
						actionBar.setDisplayOptions(actionOptions
								^ ActionBar.DISPLAY_SHOW_TITLE);
					}
				} else if (orientation == 2) {
					if (ActionBar.DISPLAY_SHOW_TITLE != (actionOptions & ActionBar.DISPLAY_SHOW_TITLE)) {
						actionBar.setDisplayOptions(actionOptions
								^ ActionBar.DISPLAY_SHOW_TITLE);
					}

					activity.setTitle(title);
				}
			}
		}
	}

	@Override
	public final void setInteractive(boolean aNavigationSuppressFlag) {
		this.navigationSuppressed = aNavigationSuppressFlag;
		int orientation = activity.getResources().getConfiguration().orientation;
		selectItem(orientation);
	}

	@Override
	public final boolean prepareMenu(Menu menu) {
		// Notifies the menu listener first. Only type 4 items are updated, but the changed marks
		// of all ids are cleared afterwards.
		super.prepareMenu(menu);
		try {
			Enumeration enums = this.items.getVisibleIds();
			while (enums.hasMoreElements()) {
				int id = ((Integer) enums.nextElement()).intValue();
				final MenuItem item = menu.findItem(id);
				if (item != null && items.getItemType(id) == 4) {
					item.setTitle(this.items.getItemText(id));

					updateItemEnabled(item, this.items.isEnabled(id).booleanValue());

					final boolean visible = (this.items.getVisibility(id) == 0)? true : false;

					if (visible) {
						item.setVisible(true);
					} else {
						item.setVisible(false);
					}
				}
			}

			this.items.clearVisibleIds();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public final void hide() {
		// Forces dirty so recycle always invalidates. The rebuilt menu then shows every item whose
		// visibility is 0.
		actionItemsVisible = true;
		this.items.dirty = true;
		recycle();
	}

	@Override
	public final void setCollapsed(boolean collapsed) {
		// Ignores the argument and turns off the home-as-up affordance.
		ActionBar actionBar = activity.getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(false);
		}
	}

	@Override
	public final void expand() {
		actionItemsVisible = false;
		this.items.dirty = true;
		recycle();
	}

	@Override
	public final void setOverflowEnabled(boolean visible) {
		// Ignores the argument and hides the home icon.
		ActionBar actionBar = activity.getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(false);
		}
	}

	@Override
	public final void setActiveItem(final int id) {
		// The given value goes to selectItem as the orientation, and then the popup list is
		// refreshed.
		selectItem(id);
		this.popupActionbar.refresh();
	}

	@Override
	public final boolean isEmpty() {
		return actionItemsVisible;
	}

	@Override
	public final void recycle() {
		// Invalidates only when the registry changed, then clears dirty, so repeated calls do
		// nothing until the next change.
		if (this.items.dirty) {
			invalidating = true;
			activity.invalidateOptionsMenu();
			this.items.dirty = false;
			invalidating = false;
		}
	}

	@Override
	public final int getItemCount() {
		// Returns the action bar height in pixels. It throws if the activity has no action bar.
		return activity.getActionBar().getHeight();
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		ActionItemList popup = this.popupActionbar;
		item.getItemId();
		View view = activity.findViewById(item.getItemId());
		// Returning false leaves the click unconsumed, so the platform keeps handling it.
		return false;
	}
}
