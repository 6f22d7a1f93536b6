/*
 * Base for popup items. It turns raw touch actions into press, move, cancel and release hooks,
 * which switch the item between the selected and unselected backgrounds that subclasses supply. A
 * click goes to dispatchClick, which forwards the item id, plus optional data, to the listener of
 * the hosting activity when that activity is a PopupHost. Background changes made through
 * refreshBackground are posted to the view's queue instead of being applied at once.
 */
package com.tf.thinkdroid.spopup.item;

import android.app.Activity;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.spopup.PopupActionListener;
import com.tf.thinkdroid.common.spopup.PopupHost;
import com.tf.thinkdroid.common.spopup.PopupWidget;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class SPopupItem extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Set together with closeAfterClick by setAutoClosable, and read by dispatchClick once the
	 * host has a popup.
	 */
	protected boolean autoClosable;

	protected boolean closeAfterClick;

	protected boolean autoBackable;

	protected Activity activity;

	/**
	 * Multiplies colours by light grey to dim disabled items; one instance is shared by all items.
	 */
	protected static final ColorFilter disabledColorFilter = new PorterDuffColorFilter(android.graphics.Color.LTGRAY,
			PorterDuff.Mode.MULTIPLY);

	protected abstract Drawable getSelectedBackgroundDrawable();

	protected String description;

	/**
	 * Does nothing while disabled. With null data it calls listener.show with this id, otherwise
	 * showWithData.
	 */
	public final void dispatchClick(Object data, boolean autoChecked) {
		if (isEnabled() == false) {
			return;
		}
		// If the activity is not a PopupHost, the click reaches no listener.
		if (activity instanceof PopupHost) {
			PopupActionListener listener = ((PopupHost) activity).getListener();
			if (listener != null) {
				if (data == null) {
					listener.show(activity, super.getId());
				} else {
					listener.showWithData(activity, data, super.getId());
				}
			}
			PopupWidget popup = ((PopupHost) activity).getPopup();
			if (popup != null) {
				if (autoClosable) {

					if (closeAfterClick) {
					}
				}
			}
		}
	}

	/**
	 * Posting defers the swap until the queue runs it, so a posted change lands after any direct
	 * setBackgroundDrawable made in the same pass.
	 */
	protected final void refreshBackground(boolean selected) {
		if (selected) {
			post(new Runnable() {
				public final void run() {
					setBackgroundDrawable(getSelectedBackgroundDrawable());
				}
			});
		} else {
			post(new Runnable() {
				public final void run() {
					setBackgroundDrawable(getUnselectedBackgroundDrawable());
				}
			});
		}
	}

	protected abstract Drawable getUnselectedBackgroundDrawable();

	protected void onPress() {
		setBackgroundDrawable(getSelectedBackgroundDrawable());
	}

	/**
	 * On release the background follows the selection state instead of staying pressed.
	 */
	protected void onRelease() {
		if (isSelected()) {
			setBackgroundDrawable(getSelectedBackgroundDrawable());
		} else {
			setBackgroundDrawable(getUnselectedBackgroundDrawable());
		}
	}

	protected void onCancelPress() {
		if (isSelected()) {
			setBackgroundDrawable(getSelectedBackgroundDrawable());
		} else {
			setBackgroundDrawable(getUnselectedBackgroundDrawable());
		}
	}

	protected void onMove() {
	}

	@Override
	public void onClick(View v) {
		dispatchClick(null, true);
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Disabled items return false, so they neither react nor consume the gesture.
		if (isEnabled() == false) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			onPress();
			break;

		case MotionEvent.ACTION_CANCEL:

		// CANCEL and OUTSIDE only cancel the press; onMove does not run for them.
		case MotionEvent.ACTION_OUTSIDE:

			onCancelPress();
			break;

		case MotionEvent.ACTION_MOVE:

			onMove();
			break;

		case MotionEvent.ACTION_UP:

			onRelease();
			break;
		}

		// Passing the event on lets View's own click handling still see it after the hooks run.
		return super.onTouchEvent(event);
	}

	public void setAutoBackable(boolean autoGoBack) {
		this.autoBackable = autoGoBack;
	}

	/**
	 * The single-argument form always sets closeAfterClick to true.
	 */
	public void setAutoClosable(boolean autoClosePopup) {
		setAutoClosable(autoClosePopup, true);
	}

	public void setAutoClosable(boolean autoClosePopup, boolean ifClicked) {
		this.autoClosable = autoClosePopup;
		this.closeAfterClick = ifClicked;
	}

	public abstract void setSelected(Object data);

	@Override
	public void setSelected(boolean selected) {
		// Re-selecting a selected item returns early, but deselecting always refreshes. Example:
		// selected then setSelected(true) does nothing; deselected then setSelected(false) still
		// posts the unselected background.
		if (isSelected() == selected && selected) {
			return;
		}
		refreshBackground(selected);
		super.setSelected(selected);
	}

	protected SPopupItem() {
		super(null);
	}
}
