/*
 * Drives a LiteTFActionbar view instead of the platform action bar. Popup items become buttons on
 * that view, while registered action items go into the options menu, nested under a submenu when
 * they have a parent. The title is stored so setActiveItem can show it only in landscape. Many
 * ActionMenu calls are empty here.
 */
package com.tf.thinkdroid.common.widget.actionbar;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.ViewGroup;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.widget.LiteTFActionbar;
import com.tf.thinkdroid.common.widget.ItemStateController;

import java.util.Enumeration;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class LiteActionbarManager extends ActionbarManager {
	
	private LiteTFActionbar liteActionbar;
	
	/**
	 * This field hides the base title. setTitle writes it and setActiveItem reads it.
	 */
	private String title = "";
	
	public LiteActionbarManager(ActionFrameWorkActivity instance) {
		super(instance);
		liteActionbar = new LiteTFActionbar(instance);
	}
	
	private void addMenuItem(Menu menu, int id) {
		
		// Every item gets order 0, and items without a specific action get no click listener.
		MenuItem addedMenuItem = menu.add(Menu.NONE, id, 0, this.items.getItemText(id));
		addedMenuItem.setIcon(this.items.getItemIcon(id));
		
		if(this.items.hasSpecificAction(id)) {
			addedMenuItem.setOnMenuItemClickListener(activity.getCallback(id));
		}
	}

	@Override
	public final void clear() {
	}

	@Override
	public final void removeItem(final int mResId) {
		// Ignores the id and sets the bar's icon to the app icon.
		Drawable icon = activity.getResources().getDrawable(R.drawable.icon);
		if(icon!=null){
			liteActionbar.setIcon(icon);
		}
	}
	
	@Override
	public final void setCustomView(ViewGroup layout) {
		try {
			// Adding a bar view that already has a parent throws, and that exception is caught and
			// printed.
			layout.addView(liteActionbar);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void addItemWithId(final Integer menuId, final String label,
			final Drawable icon, final boolean hasSpecificAction) {
		// Only a button is added. Label and flag are unused, and no registry entry is made, so the
		// registry reports these ids as type 3.
		liteActionbar.addButton(menuId, icon);
	}

	@Override
	public final void setTitle(final String aTitle) {
		title = aTitle;
		liteActionbar.setTitle(aTitle);
	}

	@Override
	public final void setVisibilityAt(boolean aShowFlag, int aType) {
	}

	@Override
	public final boolean createMenu(Menu menu) {
		Enumeration ids = this.items.getActionIds();
		while (ids.hasMoreElements()) {
			Integer id = (Integer) ids.nextElement();
			int parentId = this.items.getParentId(id.intValue());
			if (parentId != 0) {
				// The parent must already be in the menu. Nothing here catches the failure of a
				// missing parent, so it escapes from createMenu.
				MenuItem parent = menu.findItem(parentId);
				SubMenu subMenu;
				if (!parent.hasSubMenu()) {
					menu.removeItem(parentId);
					subMenu = menu.addSubMenu(parent.getGroupId(), parent
							.getItemId(), parent.getOrder(), parent.getTitle());
					menu.findItem(parent.getItemId())
							.setIcon(parent.getIcon());
					subMenu.setHeaderIcon(parent.getIcon());
				} else {
					subMenu = parent.getSubMenu();
				}
				addMenuItem(subMenu, id);
			} else {
				addMenuItem(menu, id);
			}
		}
		
		
		return true;
	}

	@Override
	public final void show() {
	}

	@Override
	public final void selectItem(int orientation) {
	}

	@Override
	public final void hide() {
	}

	@Override
	public final void setCollapsed(boolean collapsed) {
	}

	@Override
	public final void expand() {
	}

	@Override
	public final void setOverflowEnabled(boolean visible) {
	}

	@Override
	public final void setActiveItem(final int orientation) {
		// Orientation 2 is landscape. Portrait shows no title, as in the other bars.
		if (orientation == 2) {
			liteActionbar.setTitle(title);
		}
		else {
			liteActionbar.setTitle("");
		}
	}
	
	@Override
	public final boolean isEmpty() {
		return false;
	}
	
	@Override
	public final void recycle() {
		// Only asks the bar view to redraw; the options menu is not rebuilt.
		liteActionbar.invalidate();
	}

	@Override
	public final int getItemCount() {
		// Returns the bar view's height.
		return liteActionbar.getHeight();
	}
	
	@Override
	public final void setEnabled(final int itemid, final boolean enabled) {
		// getItemContainer returns popupActionbar for ids unknown to the registry. This class
		// never assigns popupActionbar, so those calls go to the bar's buttons.
		ItemStateController container = getItemContainer(itemid);
		if (container != null) {
			container.setEnabled(itemid, enabled);
		} else {
			liteActionbar.setEnabled(itemid, enabled);
		}
	}
	
	@Override
	public final void setSelected(final int itemid, final boolean state) {
	}

}
