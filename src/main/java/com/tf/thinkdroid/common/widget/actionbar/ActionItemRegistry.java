package com.tf.thinkdroid.common.widget.actionbar;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tf.thinkdroid.common.widget.ItemStateController;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * The ActionItemRegistry acts as storage for any kinds of items regardless
 * their types.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ActionItemRegistry implements ItemStateController {

	/**
	 * Both id lists keep registration order. The items map holds one entry per id, shared by both
	 * lists.
	 */
	protected Vector popupIds = new Vector();
	protected Vector actionIds = new Vector();
	protected HashMap items = new HashMap();
	/**
	 * Ids changed since the last clearVisibleIds, each listed at most once.
	 */
	protected Vector visibleIds = new Vector();
	protected Vector listeners = new Vector();
	/**
	 * Set on any change. The consumer clears it after rebuilding.
	 */
	public boolean dirty = false;
		
	/**
	 * Creates a new ActionItem object with the given parameters.
	 * 
	 * @param menuId
	 *            The resource id of the item
	 * @param itemType
	 *            The type of the item
	 */
	private static ItemProperties newItem(int menuId, int itemType) {
		return new ActionItem(menuId, itemType);
	}
	
	/**
	 * Sets the value of the property for the item with the given id to the
	 * given value.
	 * 
	 * @param itemid
	 *            the registry resource id of the item. Make sure the item is
	 *            registered before calling this method.
	 * @param name
	 *            the property name
	 * @param value
	 *            the property value
	 */
	private void setItemProperty(final int itemid, final String name, final Object value) {
		try {
			// A null on either side counts as a change. Integer, Boolean and String values are
			// compared by value. A value of another class than the stored one throws, and the
			// change is only logged.
			final Object property = getItemProperty(itemid, name);
			
			boolean notEqual = true;
			if(property != null && value != null) {
				if(property instanceof Integer) {
					notEqual = (((Integer)property).intValue() == ((Integer)value).intValue()) ? false : true;
				} else if(property instanceof Boolean) {
					notEqual = (((Boolean)property).booleanValue() == ((Boolean)value).booleanValue()) ? false : true;
				} else if(property instanceof String) {
					notEqual = (((String)property).compareTo( (String) value) == 0) ? false : true;
				} else {
					notEqual = property.equals(value) ? false : true;
				}
			}
			
			/*
			 * Change only when it is different from original value.
			 */
			if(notEqual) {
				this.dirty = true;
				ItemProperties item = (ItemProperties) items.get(itemid);
				/* save the new one. */
				item.setProperty(name, value);
				addVisibleId(itemid);
				/* trigger the listeners. */
				final int type = item.getIntProperty("type");
				Iterator elements = listeners.iterator();
				while(elements.hasNext()) {
					ItemChangeListener listener = (ItemChangeListener) elements.next();
					// Listeners run after the new value is stored, so they read the updated item.
					listener.onItemChanged(itemid, type, name, value);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds the id of the given item to the given id list and stores the item.
	 * 
	 * @param type
	 * @param item
	 */
	private void registerItem(Vector type, ItemProperties item){
		Integer id = (Integer) item.getProperty("id");
		// The id is appended even when the item exists, so an id can sit in both lists. Only a new
		// item sets dirty.
		type.add(id);
		if(!items.containsKey(id)) {
			items.put(id, item);
			addVisibleId(id.intValue());
			dirty = true;
		} else {
			ItemProperties exitItem = (ItemProperties) items.get(id);
			Set names = item.getPropertyNames();
			/*
			 * An item registered twice gets type 5; properties it does not
			 * have yet are copied from the new one.
			 */
			exitItem.setProperty("type", new Integer(5));
			Iterator itr = names.iterator();
			while(itr.hasNext()) {
				String propId = (String)itr.next();
				// Existing values win. For example, a popup registered first keeps its text and
				// gains parentId from the action item.
				if(exitItem.getProperty(propId) == null) {
					exitItem.setProperty(propId, item.getProperty(propId));
				}
			}
		}
		
	}
	
	/**
	 * Marks the item with the given id as changed.
	 * 
	 * @param itemId
	 */
	private void addVisibleId(int itemId) {
		if(!visibleIds.contains(itemId)) {
			visibleIds.add(new Integer(itemId));
		}
	}
	
	
	/**
	 * Returns the type of the item with the given id, or 3 if no item
	 * with this id is registered.
	 */
	public final int getItemType(int itemid){
		ItemProperties item = (ItemProperties) items.get(itemid);
		return (item == null) ? 3 : item.getIntProperty("type");
	}
	
	public final Enumeration getPopupIds(){
		return popupIds.elements();
	}
	
	
	public final void addActionItem(int parentId,
			int menuId,
			String title,
			Drawable icon,
			boolean requiresOnClickListener){
		// An id already in the action list is ignored. parentId 0 means top level.
		if(!actionIds.contains(menuId)){
			ItemProperties actionItem = newItem(menuId, 4);
			actionItem.setProperty("parentId", new Integer(parentId));
			actionItem.setProperty("text", title);
			actionItem.setProperty("icon", icon);
			actionItem.setProperty("hasSpecificAction", new Boolean(requiresOnClickListener));
			
			registerItem(actionIds, actionItem);
		}
	}
	
	public final void addActionItemWithOrder(int parentId,
			int menuId,
			String title,
			Drawable icon,
			boolean requiresOnClickListener,
			boolean addOrder) {
		
		if(!actionIds.contains(menuId)){
			ItemProperties actionItem = newItem(menuId, 4);
			// parentId is always 0 here, so the passed value has no effect.
			actionItem.setProperty("parentId", new Integer(0));
			actionItem.setProperty("text", title);
			actionItem.setProperty("icon", icon);
			actionItem.setProperty("hasSpecificAction", new Boolean(requiresOnClickListener));
			
			if(addOrder) {
				// Order 1 sorts before the default 100 used when building the menu.
				actionItem.setProperty(
						"order", Integer.valueOf(1));
			}
			
			registerItem(actionIds, actionItem); 
		}
	}

	public final void setItemIcon(final int itemid, final Drawable icon) {
		setItemProperty(itemid, "icon", icon);
	}
	
	public final void setItemText(final int itemid, final String text) {
		setItemProperty(itemid, "text", text);
	}
	
	/**
	 * Adds the given listener.
	 * 
	 * @param listener
	 */
	public final void addListener(final ItemChangeListener listener){
		listeners.add(listener);
	}
	
	/**
	 * Adds a popup item with the given parameters to this map.
	 * 
	 * @param id
	 *            The resource id of the item
	 * @param title
	 *            The item label
	 * @param icon
	 *            The item icon
	 * @param requiresOnClickListener
	 *            Whether the item has a specific action
	 */
	public final void addPopupItem(final Integer id, final String title, final Drawable icon, final boolean requiresOnClickListener) {
		
		if(!this.popupIds.contains(id)) {
			
			ItemProperties action = newItem(id.intValue(), 1);
			action.setProperty("text", title);
			action.setProperty("icon", icon);
			action.setProperty("hasSpecificAction", new Boolean(requiresOnClickListener));
			
			registerItem(popupIds, action);  
		}
	}
	
	public final void addPopupItemWithView(final Integer id, final String title, 
			final Drawable icon, final boolean requiresOnClickListener,
			View view, boolean addOrder){
		
		if(!popupIds.contains(id)) {
			
			ItemProperties action = newItem(id.intValue(), 1);
			action.setProperty("text", title);
			action.setProperty("icon", icon);
			action.setProperty("hasSpecificAction", new Boolean(requiresOnClickListener));
			action.setProperty("customView", view);
			
			if(addOrder) {
				action.setProperty(
						"order", Integer.valueOf(1));
			}
			
			registerItem(popupIds, action);
		}
	}
	
	public final int getPopupCount() {
		return popupIds.size();
	}
	
	public final int getParentId(final int id) {
		Object prop = getItemProperty(id, "parentId"); 
		return (prop == null) ? 0 : ((Integer) prop).intValue();
	}
	
	/**
	 * Returns the value of the property for the item with the given id.
	 * 
	 * @param id
	 *            the resource id of the item.
	 * @param name
	 *            the property name.
	 * @return property for the given id and name.
	 */
	protected final Object getItemProperty(final int id, final String name) {
		
		try {
			// For an unknown id the lookup throws, is logged, and returns null. Every getter then
			// returns its default.
			final ItemProperties item = (ItemProperties) items.get(new Integer(id));
			return item.getProperty(name);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns the icon with the given id.
	 * 
	 * @param itemid
	 *            the menu item id.
	 * @return Icon image.
	 */
	public final Drawable getItemIcon(final int itemid) {
		Object prop = getItemProperty(itemid, "icon");
		return (prop == null) ? null : (Drawable) prop;
	}
	
	public final Enumeration getActionIds(){
		return this.actionIds.elements();
	}
	
	public final String getItemText(final int itemid) {
		Object prop = getItemProperty(itemid, "text");
		return (prop == null) ? null : (String) prop;
	}
	
	public final Enumeration getVisibleIds(){
		return this.visibleIds.elements();
	}
	
	public final View getCustomView(final int itemid) {
		Object prop = getItemProperty(itemid, "customView");
		return (prop == null) ? null : (View) prop;
	}
	
	public final void clearVisibleIds(){
		visibleIds.removeAllElements();
	}
	
	public final boolean hasSpecificAction(final int itemid) {
		Object prop = getItemProperty(itemid, "hasSpecificAction");
		return (prop == null) ? false : ((Boolean)prop).booleanValue(); 
	}
	
	public final Boolean isEnabled(final int itemid) {
		Object prop = getItemProperty(itemid, "enabled");
		// An unset enabled state reads as false.
		return (prop == null)? (new Boolean(false)) : (Boolean) prop;
	}
	
	public final int getVisibility(final int itemid) {
		Object prop = getItemProperty(itemid, "visibility");
		// An unset visibility reads as 0, which the managers treat as visible.
		return (prop == null)? 0 : ((Integer) prop).intValue();
	}
	
	/**
	 * Sets whether the item with the given id is enabled. If the value is
	 * different from the existing one, the 'dirty' status becomes true.
	 */
	@Override
	public final void setEnabled(final int itemid, final boolean enabled) {
		setItemProperty(itemid, "enabled", new Boolean(enabled));
	}
	
	/**
	 * Sets the visibility of the item with the given id.
	 * 
	 * @param visibility
	 *            the visibility value of the item
	 */
	@Override
	public final void setItemVisibility(final int itemid, final int visibility) {
		setItemProperty(itemid, "visibility", new Integer(visibility));
	}
	
	@Override
	public final void setSelected(int itemid, Object state) {
		setItemProperty(itemid, "selectedWithObject", state);
	}
	
	@Override
	public final void setSelected(final int itemid, final boolean state) {
		setItemProperty(itemid, "selected", new Boolean(state));
	}
	
}
