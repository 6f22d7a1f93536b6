package com.tf.thinkdroid.common.widget.actionbar;

import android.graphics.drawable.Drawable;
import android.view.Menu;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.common.widget.ActionItemList;
import com.tf.thinkdroid.common.widget.ItemStateController;
import com.tf.thinkdroid.common.widget.MenuActionHandler;
import com.tf.thinkdroid.common.widget.popup.PopupItemManager;
import com.tf.thinkdroid.common.widget.popup.PopupResources;

/**
 * An abstract helper class for Actionbar's tasks. Concrete classes should
 * build the tasks as they want.
 * There are three sub-classes for various situation
 * - AndroidActionbarManager
 * - ActionbarHelper
 * - LiteActionbarManager
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class ActionbarManager implements ActionMenu {

	protected ActionFrameWorkActivity activity;
	/** internal registry for popup items and action items. */
	protected ActionItemRegistry items;
	protected ActionItemList popupActionbar;
	
	/** the resource id for the icon shown in the system action bar. */
	protected int displayMode = 0;
	/** whether the action items are shown. */
	protected boolean actionItemsVisible = false;
	/** the document title which is not the application name. */
	protected String title = ""; //$NON-NLS-1$
	/** the limited action bar mode. */
	protected boolean limitedMode = false;
	protected boolean navigationSuppressed = false;
	protected boolean homeUpDisabled = false;
	/** the global menu action listener. */
	protected MenuActionHandler menuListener;
	
	/**
	 * popupActionbar stays null here. Each subclass decides whether to set it, and ids unknown to
	 * the registry resolve to it as it is.
	 */
	public ActionbarManager(ActionFrameWorkActivity aInstance){
		this.activity = aInstance;
		items = new ActionItemRegistry();
	}
	
	@Override
	public final void setOnItemClickListener(MenuActionHandler handler) {
		menuListener = handler;
	}
	
	/**
	 * Creates an ActionbarHelper bound to the calc action bar; the given
	 * resource id is not used.
	 */
	static public ActionbarManager create(ActionFrameWorkActivity aInstance, int resourceId) {
		return new ActionbarHelper(aInstance, R.id.calc_actionbar);
	}
	
	/**
	 * The resources are stored before any manager is built. The platform android.app.ActionBar
	 * exists only from API level 11, so lower levels get one of the in-app managers, chosen by the
	 * flag.
	 */
	static public ActionbarManager create(ActionFrameWorkActivity aInstance, boolean aCreateLiteFlag) {
		
		PopupResources.resources = aInstance.getResources();
		
		if (android.os.Build.VERSION.SDK_INT < 11) {
			
			if (DebugLog.isDebugEnabled()) {
				DebugLog.printLine(
						"[create TFActionbarManager] api level: " + android.os.Build.VERSION.SDK_INT); //$NON-NLS-1$
			}
			
			if(aCreateLiteFlag){
				return new LiteActionbarManager(aInstance);
			} else{
				return new ActionbarHelper(aInstance);
			}
			
		} else {
			
			if (DebugLog.isDebugEnabled()) {
				DebugLog.printLine(
						"[create AndroidActionbarManager] api level: " + android.os.Build.VERSION.SDK_INT); //$NON-NLS-1$
			}

			return new AndroidActionbarManager(aInstance);
		}
	}

	@Override
	public final void setItemSpacing(final int itemid, final int resourceId) {
		// Type 3 means the id is not in the registry. Icons are only set on registered items,
		// which keeps the registry from logging a failed update.
		if(items.getItemType(itemid) != 3) {
			final ActionFrameWorkActivity activity = this.activity;
			final Drawable d = activity.getResources().getDrawable(resourceId);
			this.items.setItemIcon(itemid, d);
		}
	}
	
	/**
	 * Registers an action item under the write_menu_file group. The given
	 * group id, icon and flag are not used.
	 */
	@Override
	public final void addItem(final int parentId, final int menuId, final String label, final Drawable icon, boolean visible) {
		this.items.addActionItem(R.id.write_menu_file, menuId, label, null, true);
	}

	@Override
	public final void setItemTitle(final int itemid, final String title) {
		// Same rule as setItemSpacing: ids not in the registry are ignored.
		if(items.getItemType(itemid) != 3) {
			this.items.setItemText(itemid, title);
		}
	}
	
	/**
	 * Add an action item with given parameters. The item always has a
	 * specific action; the given flag is not used.
	 * 
	 * @param menuId menu id registered in menu resource file
	 * @param label shown in the system action bar
	 * @param icon
	 * @param hasSpecificAction
	 */
	@Override
	public final void addItemWithDrawable(final int menuId,
			final String label, final Drawable icon, final boolean hasSpecificAction) {
		this.items.addActionItem(0, menuId, label, icon, true);
	}
	
	/**
	 * Add an action item with given parameters and a fixed order. The item
	 * always has a specific action; the given flags are not used.
	 * 
	 * @param menuId menu id registered in menu resource file
	 * @param label shown in the system action bar
	 * @param icon
	 * @param hasSpecificAction
	 * @param addOrder
	 */
	@Override
	public final void addItemWithOptions(final int menuId,
			final String label, final Drawable icon, final boolean hasSpecificAction, 
			final boolean addOrder) {
		this.items.addActionItemWithOrder(0, menuId, label, icon, true, true);
	}
	
	/**
	 * Add a popup item with given parameters. If you want to have 
	 * an icon for the item shown in the system action bar, use Drawable
	 * to create the parameter icon.
	 * 
	 * @param menuId menu id registered in menu resource file
	 * @param label shown in the popup menu
	 * @param icon
	 * @param hasSpecificAction
	 */
	@Override
	public void addItemWithId(final Integer menuId,
			final String label, final Drawable icon, final boolean hasSpecificAction) {
		
		// menuId must not be null. The label is registered with PopupItemManager even when the
		// registry already holds this id and skips the add.
		items.addPopupItem(menuId, label, icon, hasSpecificAction);
		PopupItemManager.registerLabel(menuId.intValue(), label);
	}
	
	@Override
	public final void addItemWithIdAndOptions(final Integer menuId,
			final String label, final Drawable icon, final boolean hasSpecificAction, boolean addOrder) {
		
		// This always stores a specific action and order 1, whatever flags are passed. An id
		// already in the popup list is kept as it was, but its label is still registered.
		items.addPopupItemWithView(menuId, label, icon, true, null, true);
		PopupItemManager.registerLabel(menuId.intValue(), label);
	}
	
	@Override
	public void setItemVisibility(final int itemid, final int visibility) {
		// The id must resolve to a container. An unregistered id goes to popupActionbar, which
		// some subclasses leave null.
		getItemContainer(itemid).setItemVisibility(itemid, visibility);
	}
	
	@Override
	public void setVisible(boolean visible){
		this.limitedMode = true;
		int orientation = activity.getResources().getConfiguration().orientation;
		selectItem(orientation);
	}
	
	@Override
	public void setInteractive(boolean interactive){
		this.navigationSuppressed = interactive;
		int orientation = activity.getResources().getConfiguration().orientation;
		selectItem(orientation);
	}
	
	@Override
	public boolean prepareMenu(Menu menu) {
		// The listener is told before the menu is shown, so it can update item states that the
		// subclass then reads.
		if (menuListener != null) {
			menuListener.onItemSelected(this);
		}
		return true;
	}
	
	/**
	 * Sets the icon resource id.
	 * 
	 * @param icon resource id
	 */
	@Override
	public void setIconResource(int icon) {
		displayMode = icon;
	}
	
	/**
	 * Returns the registry for types 1, 2, 4 and 5, popupActionbar for ids not in the registry,
	 * and null for any other stored type.
	 */
	protected final ItemStateController getItemContainer(final int itemid) {
		ItemStateController container = null;
		final int itemType = items.getItemType(itemid);
		switch (itemType) {
			case 1:
			case 2:
			case 4:
			case 5:
			    // These items are held by the registry.
				container = items; break;
			case 3:
			    // Items unknown to the registry belong to the popup action bar.
				container = popupActionbar; break;
		}
	    return container;
	}
	
	@Override
	public final ActionItemList getItemList() {
		return popupActionbar;
	}
	
	@Override
	public void setEnabled(final int itemid, final boolean enabled) {
		getItemContainer(itemid).setEnabled(itemid, enabled);
	}
	
	@Override
	public void setSelected(int itemid, Object state) {
		getItemContainer(itemid).setSelected(itemid, state);
	}
	
	@Override
	public void setSelected(final int itemid, final boolean state) {
		getItemContainer(itemid).setSelected(itemid, state);
	}
}
