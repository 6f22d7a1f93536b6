/*
 * Base class for UI actions that run from a view click or a menu item, passing their inputs and
 * outputs in a PropertyMap under fixed "thinkdroid.action.*" keys. The static put and get helpers
 * write and read those keys. On the activity's own thread, perform applies any colour-picker
 * result, calls the subclass's execute, then tells the listener if old and new values differ. Off
 * that thread it posts the work to the activity's handler. Both paths then reset the action menu's
 * popup selection.
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.tf.thinkdroid.common.widget.ActionItemList;
import com.tf.thinkdroid.common.widget.ActionMenu;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class Action implements MenuItem.OnMenuItemClickListener, View.OnClickListener {
    /**
     * Identity marker stored as the selection when a colour picker returns "automatic". Compare by
     * reference.
     */
    public static final Object automaticColorMarker = new Object();

    private ActionFrameWorkActivity activity;
    public int actionId;
    /**
     * Set through setListener. While it is null, notifyValueChanged does nothing.
     */
    private ActionChangeListener listener;

    public Action(ActionFrameWorkActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    /**
     * Each put writes one fixed key, and a later put replaces the earlier value. The code is boxed
     * so that getResultCode can return null when no code was stored.
     */
    public static void putResultCode(PropertyMap holder, int code) {
        holder.put("thinkdroid.action.result_code", Integer.valueOf(code));
    }

    public static void putIntent(PropertyMap holder, Intent intent) {
        holder.put("thinkdroid.action.intent", intent);
    }

    public static void putData(PropertyMap holder, Uri data) {
        holder.put("thinkdroid.action.data", data);
    }

    public static void putKeyEvent(PropertyMap holder, KeyEvent data) {
        holder.put("thinkdroid.action.keyevent", data);
    }

    public static void putSelected(PropertyMap holder, Object selected) {
        holder.put("thinkdroid.action.selected", selected);
    }

    public static void putFileName(PropertyMap holder, String fileName) {
        holder.put("thinkdroid.action.filename", fileName);
    }
    
    /**
     * Turns a colour-picker result into the selection. It acts only on RESULT_OK with a "color"
     * extra, and the default colour is black.
     */
    final void applyColorResult(PropertyMap properties) {
    	Intent intent = getActionIntent(properties);
		Integer resultCode = getResultCode(properties);
		
		// A missing intent, a missing code or any code other than RESULT_OK leaves the selection
		// as it was.
		if (intent != null && resultCode != null
				&& resultCode.intValue() == Activity.RESULT_OK) {
			try {
				// The "automatic" flag is read only when a "color" extra exists. For example,
				// color plus automatic=true stores the marker, while color=0xFF0000FF alone stores
				// that Integer.
				if (intent.hasExtra("color")) {
					boolean useAuto = intent.getBooleanExtra(
							"automatic", false);
					if (useAuto) {
						putSelected(properties, automaticColorMarker);
					} else {
						int color = intent.getIntExtra("color",
								Color.BLACK);
						putSelected(properties, Integer.valueOf(color));
					}
				}
			} catch (Throwable e) {
			}
		}

		if (properties != null
				&& properties.containsKey("thinkdroid.action.restart.input")) {
			((Boolean) properties
					.get("thinkdroid.action.restart.input")).booleanValue();
		}
	}

    /**
     * notifyValueChanged copies this type into the ResultHolder it sends.
     */
    public static void putType(PropertyMap holder, String type) {
        holder.put("thinkdroid.action.type", type);
    }

    /**
     * The typed getters return null for a null holder or a missing key. They throw
     * ClassCastException if the key holds another type.
     */
    public static Uri getActionData(PropertyMap holder) {
        if(holder != null) {
            return (Uri) holder.get("thinkdroid.action.data");
        }
        return null;
    }

    public static Intent getActionIntent(PropertyMap holder) {
        if(holder != null) {
            return (Intent) holder.get("thinkdroid.action.intent");
        }
        return null;
    }

    public static String getFileName(PropertyMap holder) {
        if(holder != null) {
            return (String) holder.get("thinkdroid.action.filename");
        }
        return null;
    }

    public static Integer getResultCode(PropertyMap holder) {
        if(holder != null) {
            return (Integer) holder.get("thinkdroid.action.result_code");
        }
        return null;
    }

    /**
     * Notifies the listener when old and new values differ, or when both are null, which includes
     * a null holder.
     */
    final void notifyValueChanged(PropertyMap holder) {
        if (listener != null) {
            Object oldValue = null;
            Object newValue = null;
            if (holder != null) {
                oldValue = holder.get("thinkdroid.action.old_value");
                newValue = holder.get("thinkdroid.action.new_value");
            }

            // Worked cases: old "a", new "b" is a change; old "a", new "a" is not; old null, new
            // "b" is a change at the first equals; old "a", new null is a change at the second
            // equals.
            boolean changed = (newValue == null && oldValue == null);
            if (!changed) {
                changed = newValue != null ? !newValue.equals(oldValue) : changed;
            }
            if (!changed) {
                changed = oldValue != null ? !oldValue.equals(newValue) : changed;
            }

            if (changed) {
                // A type key holding a non-String throws ClassCastException here.
                listener.onActionChanged(new ResultHolder(this.actionId, holder != null
                        ? (String)holder.get("thinkdroid.action.type")
                        : null, oldValue, newValue));
            }
        }
    }

    public final void setListener(ActionChangeListener listener) {
        this.listener = listener;
    }

    /**
     * On the direct path, notifyValueChanged reads old_value and new_value from this same holder
     * after execute returns. Values that execute stores there are what reach the listener.
     */
    protected abstract void execute(PropertyMap holder);

    public ActionFrameWorkActivity getActivity() {
        return activity;
    }

    /**
     * Runs the action directly on the activity thread. Otherwise it posts it, and then the popup
     * handling below runs before the action itself.
     */
    public void perform(PropertyMap properties) {
        Log.w("TFAction", "action : className = " + getClass().getName());
        
        // The three calls must run in this order: the colour result becomes the selection before
        // execute reads it, and the listener sees what execute left behind.
        if(getActivity().isCurrentThread()) {
        	applyColorResult(properties);
	        execute(properties);
	        notifyValueChanged(properties);
        } else {
            getActivity().getHandler().post(new ActionRunnable(this, properties));
        }
        
        ActionFrameWorkActivity actionActivity = activity;
        if (actionActivity != null) {
            Boolean closePopup = null;
            if (properties != null) {
                // A closepopup value that is not a Boolean throws ClassCastException here.
                closePopup = (Boolean) properties.get("thinkdroid.action.closepopup");
            }

            // A null widget holder or item list skips the reset, and the action still runs.
            ActionMenu widgetHolder = actionActivity.getWidgetHolder();
            if (widgetHolder != null) {
                ActionItemList itemList = widgetHolder.getItemList();
                // A missing closepopup flag counts as true. Only an explicit true also re-enables
                // every item.
                if (closePopup == null || closePopup.booleanValue()) {
                    if (itemList != null) {
                        // Passes the item count as the index, one past the last item.
                        widgetHolder.setSelected(itemList.getCount(), false);
                        if (closePopup != null && closePopup.booleanValue()) {
                            itemList.setEnabledAll(true);
                        }
                    }
                }
            }
        }
    }

    public final int getId() {
        return actionId;
    }

    @Override
    public void onClick(View v) {
        // A fresh empty map has no closepopup key, so a click clears the popup selection but does
        // not re-enable the items.
        perform(new PropertyMap());
    }

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		perform(new PropertyMap());
		// Returning true marks the menu click as consumed, so it is not passed on to other
		// handlers.
		return true;
	}

}
