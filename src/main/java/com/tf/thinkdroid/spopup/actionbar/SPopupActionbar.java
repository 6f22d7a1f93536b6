/*
 * Holds a row of action bar items in itemContainer and a map from item id to view, so callers can
 * enable, hide, select or relabel an item by id. Each ActionbarIconItem asks its owner's
 * controller, a PopupContentView, whether its id has popup content. Without content, a click just
 * dispatches and auto-closes. With content, the click shows, swaps or clears that content. The
 * owner's selectedId, selectedIds and touchable fields are shared with the items, which read and
 * write them directly.
 */
package com.tf.thinkdroid.spopup.actionbar;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.spopup.PopupContentView;
import com.tf.thinkdroid.spopup.item.SPopupItem;

import java.util.HashMap;
import java.util.HashSet;

public class SPopupActionbar extends LinearLayout {

	/**
	 * Id of the last clicked item, written by ActionbarIconItem.onClick and then used as the key
	 * into the controller.
	 */
	Integer selectedId;

	/**
	 * The shown code only removes from this set, inside onClick.
	 */
	HashSet selectedIds;

	/**
	 * Consulted on every item press, move and click, so it must be set before touch input arrives
	 * or those paths dereference null.
	 */
	PopupContentView controller;

	/**
	 * When false the bar swallows every touch; when true, item clicks return early without acting.
	 */
	boolean touchable;

	private LinearLayout rootLayout;

	private LinearLayout itemContainer;

	private boolean useAutoUpdate;

	private TextView shadowView;

	/**
	 * Maps an Integer id to its item view; the setters below silently ignore ids that are absent.
	 */
	private HashMap itemMap;

	/**
	 * Deselects every direct child of itemContainer, and does nothing before itemContainer exists.
	 */
	public final void clearSelection() {
		if (this.itemContainer != null) {
			int len = this.itemContainer.getChildCount();
			for (int i = 0; i < len; ++i) {
				View itemview = this.itemContainer.getChildAt(i);
				itemview.setSelected(false);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true without calling super consumes the event, so default touch handling is
		// skipped while not touchable.
		if (touchable) {
			return super.onTouchEvent(event);
		} else {
			return true;
		}
	}

	@Override
	public void setBackgroundDrawable(Drawable drawable) {
		// The drawable goes to rootLayout instead of this view, so rootLayout must be set before
		// this is called.
		rootLayout.setBackgroundDrawable(drawable);
	}

	public void setEnabledActionbarItem(Integer id, boolean enabled) {
		if (itemMap.containsKey(id)) {
			View item = (View) itemMap.get(id);
			item.setEnabled(enabled);
		}
	}

	public void setItemText(Integer resId, String text) {
		if (itemMap.containsKey(resId)) {
			View item = (View) itemMap.get(resId);
			// Only icon items carry text; other views in the map are left unchanged.
			if (item instanceof ActionbarIconItem) {
				((ActionbarIconItem) item).setText(text);
			}
		}
	}

	public void setItemVisibility(Integer resId, int visibility) {
		if (itemMap.containsKey(resId)) {
			View item = (View) itemMap.get(resId);
			item.setVisibility(visibility);
		}
	}

	public void setSelectedActionbarItem(Integer id, boolean selected) {
		if (itemMap.containsKey(id)) {
			View item = (View) itemMap.get(id);
			item.setSelected(selected);
		}
	}

	public void setShadowVisibility(int visibility) {
		if (shadowView != null) {
			shadowView.setVisibility(visibility);
		}
	}

	public void setUseAutoUpdate(boolean useAutoUpdate) {
		this.useAutoUpdate = useAutoUpdate;
	}

	protected SPopupActionbar() {
		super(null);
	}

	/**
	 * An icon item whose pressed highlight depends on popup content: ids that already have a view
	 * in the controller skip the pressed background.
	 */
	public class ActionbarIconItem extends SPopupItem {

		@Override
		protected final Drawable getSelectedBackgroundDrawable() {
			return selectedBackground;
		}

		private Drawable selectedBackground;

		/**
		 * Updates both the button's content description and the item's description, but only once
		 * a button exists.
		 */
		protected final void setText(String text) {
			if (button != null) {
				button.setContentDescription(text);
				description = text;
			}
		}

		private Drawable unselectedBackground;

		private ImageButton button;

		SPopupActionbar owner;

		@Override
		protected final Drawable getUnselectedBackgroundDrawable() {
			return unselectedBackground;
		}

		/**
		 * The selected background is posted through refreshBackground, so it appears on the next
		 * pass of the message queue.
		 */
		@Override
		protected final void onPress() {
			if (owner.controller.getViewById(super.getId()) == null) {
				refreshBackground(true);
			}
		}

		@Override
		protected final void onRelease() {
			refreshBackground(false);
		}

		@Override
		protected final void onCancelPress() {
			refreshBackground(false);
		}

		@Override
		protected final void onMove() {
			if (owner.controller.getViewById(super.getId()) == null) {
				refreshBackground(true);
			}
		}

		@Override
		public void onClick(View v) {
			// Ignored while disabled, while the controller's hasContent reports a running
			// animation, or while the owner is touchable.
			if (!isEnabled() || owner.controller.hasContent() || owner.touchable) {
				return;
			}
			if (owner.selectedIds.contains(super.getId())) {
				owner.selectedIds.remove(super.getId());
			}
			// Clearing first matters: if the order were reversed, clearSelection would also
			// deselect this item whenever it sits in itemContainer.
			owner.clearSelection();
			setSelected(true);

			owner.selectedId = super.getId();

			// Ids without popup content dispatch the click with auto-close on; ids with content
			// dispatch and then toggle that content.
			if (owner.controller.getViewById(owner.selectedId) == null) {
				super.setAutoClosable(true);
				super.dispatchClick(null, false);
			} else {
				super.dispatchClick(null, false);
				// isEmpty is true while content is shown. Clicking the item whose view is on
				// screen deselects everything and hides it, and any other id swaps its view in
				// through hasViewAt.
				if (owner.controller.isEmpty()) {
					View openedView = owner.controller.getViewById(owner.selectedId);
					View currentView = owner.controller.getView();
					if (openedView != null) {
						if (openedView.equals(currentView)) {
							owner.clearSelection();
							owner.controller.clear();
						} else {
							owner.controller.hasViewAt(owner.selectedId);
						}
					}
				} else {
					// Nothing is shown yet, so this id's content is opened.
					owner.controller.show(super.getId());
				}
			}

		}

		/**
		 * Also dims the button. Disabled applies the grey multiply filter and alpha 128 of 255;
		 * enabled clears the filter and restores alpha 255.
		 */
		@Override
		public void setEnabled(boolean enabled) {

			if (button != null) {
				button.setEnabled(enabled);

				if (enabled == true) {
					button.clearColorFilter();
					button.setAlpha(255);
				} else {
					button.setColorFilter(SPopupItem.disabledColorFilter);
					button.setAlpha(128);
				}

			}
			super.setEnabled(enabled);

		}

		public void setSelectedBackgroundDrawable(Drawable selectedBackground) {
			this.selectedBackground = selectedBackground;
		}

		/**
		 * The data overload is a no-op for icon items; selection goes through
		 * setSelected(boolean).
		 */
		@Override
		public void setSelected(Object data) {
		}

		public void setUnSelectedBackgroundDrawable(Drawable unselectedBackground) {
			this.unselectedBackground = unselectedBackground;
		}
	}

}
