/*
 * Base activity that keeps Action callbacks keyed by request code. It feeds them activity results
 * through onActivityResult and hands them out as menu click listeners, and it also acts as popup
 * host and menu provider. An ActionMenu attached through attachMenu receives the options-menu
 * create and prepare calls, orientation changes and a reset after creation; with none attached the
 * menu callbacks return true and do nothing. Full-screen requests go through a FullScreener built
 * in onCreate, so the frame methods need onCreate to have run first.
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import com.tf.base.DebugLog;
import com.tf.base.measure.TimeChecker;
import com.tf.common.util.algo.SparseArray;
import com.tf.thinkdroid.common.dex.SecondaryDexLoader;
import com.tf.thinkdroid.common.spopup.PopupActionListener;
import com.tf.thinkdroid.common.spopup.PopupHost;
import com.tf.thinkdroid.common.spopup.PopupWidget;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.common.widget.MenuProvider;

public abstract class ActionFrameWorkActivity extends Activity implements ActionChangeListener, PopupHost, MenuProvider {
	/**
	 * Management MenuItem
	 */
	protected ActionMenu widgetHolder;
	/**
	 * Set to null in onCreate; while it is null, onActionChanged does nothing.
	 */
	private FullScreenState callbackHolder;

	private Handler handler;
	private Thread thread;
	public FullScreener frameController;
	private SparseArray callbacks = new SparseArray();
	PopupActionListener popupController;
	public PopupWidget popupDispatcher;

	public final Thread getThread() {
		return thread;
	}

	public final boolean isCurrentThread() {
		return thread == Thread.currentThread();
	}

	/**
	 * Also makes this activity the action's listener, so any change the action reports arrives in
	 * onActionChanged.
	 */
	public final void putCallback(int requestCode, Action callback) {
		callbacks.put(requestCode, callback);
		callback.setListener(this);
	}

	@Override
	public final void onActionChanged(ResultHolder holder) {
		if (callbackHolder != null) {
			boolean isFrameChanged = false;
			if(null == holder.message) {
				isFrameChanged = callbackHolder.toggle();
			} else {
				isFrameChanged = callbackHolder.isFullScreen();
			}
			if (isFrameChanged) {
				widgetHolder.recycle();
			}
		}
	}

	@Override
	public final Object getTag() {
		return this;
	}

	public final ActionMenu getWidgetHolder() {
		return widgetHolder;
	}

	public final void toggleFrame() {
		// Passes the inverse of the current full-screen flag; unlike setFrameVisible it does not
		// check frameController for null.
		setFrameVisible(!frameController.isFullScreen());
	}

	public final boolean isFrameVisible() {
		return frameController.isFullScreen();
	}

	@Override
	public final PopupWidget getPopup() {
		return popupDispatcher;
	}
	
	@Override
	public int getAnchorId() {
		return 69905;
	}

	@Override
	public final PopupActionListener getListener() {
		return popupController;
	}
	
	@Override
	public final void attachMenu(ActionMenu menu) {
		widgetHolder = menu;
	}

	@Deprecated
	public void setFrameVisible(boolean visible) {
		if (frameController != null) {
			frameController.requestFullScreen(visible);
		}
	}

	public Action getCallback(int requestCode) {
		return (Action) callbacks.get(requestCode);
	}

	/**
	 * Returns the callback registered for <code>requestCode</code>.
	 * 
	 * @param requestCode
	 *        the request code for which the callback is returned
	 * @return MenuItem.OnMenuItemClickListener callback registered for
	 *         <code>requestCode</code>.
	 */
	public MenuItem.OnMenuItemClickListener getMenuItemListener(int requestCode) {
		// Reads the same map as getCallback, so the cast throws ClassCastException if the stored
		// Action is not also a menu click listener.
		return (MenuItem.OnMenuItemClickListener) callbacks.get(requestCode);
	}

	public Handler getHandler() {
		// Normally already set by onCreate; a call made earlier creates it here, bound to the
		// calling thread's looper.
		if (handler == null) {
			handler = new Handler();
		}
		return handler;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request codes registered with putCallback are handled; the intent and result code
		// reach the callback in a two-entry PropertyMap, and other codes are dropped without
		// calling super.
		Action callback = getCallback(requestCode);
		if (callback != null) {
			PropertyMap map = new PropertyMap(2);
			Action.putIntent(map, data);
			Action.putResultCode(map, resultCode);
			callback.perform(map);
		}
	}

	@Override
	public void onBackPressed() {
		// A focusable popup swallows the back key, so the activity stays open while that popup is
		// up.
		if (popupDispatcher != null && popupDispatcher.isFocusable()) {
			return;
		}

		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
		
		if (widgetHolder != null) {
			// The new orientation value selects the menu's active item.
			widgetHolder.setActiveItem(orientation);
		}
		
		if(popupDispatcher != null) {
			PopupWidget popup = popupDispatcher;
		}
		
		if(DebugLog.isDebugEnabled()) {
			TimeChecker.printTimes("INIT_OPEN");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DroidDebug.waitForDebugger();
		DroidDebug.startAutostartTrace(this);
		
		if (DebugLog.isDebugEnabled()) {
			TimeChecker.addCheckpoint("INIT_OPEN", ActionFrameWorkActivity.class.getName()+".onCreate-start");
		}
		
		// Built before super.onCreate; toggleFrame and isFrameVisible dereference it without a
		// null check.
		frameController = new FullScreener(this, null);
		super.onCreate(savedInstanceState);

		SecondaryDexLoader.installSecondaryDex(this);
		handler = new Handler();
		// Records the thread that ran onCreate, the UI thread, so isCurrentThread can tell whether
		// a caller runs on it.
		thread = Thread.currentThread();
		callbackHolder = null;
		
		if (DebugLog.isDebugEnabled()) {
			TimeChecker.addCheckpoint("INIT_OPEN", ActionFrameWorkActivity.class.getName() + ".onCreate-end");
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// With no menu attached, returns true without adding anything to the Menu.
		if (widgetHolder == null) {
			return true;
		}

		widgetHolder.createMenu(menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the trace begun by startAutostartTrace in onCreate.
		DroidDebug.stopAutostartTrace();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (widgetHolder != null) {
			// Each creation starts with the menu expanded and overflow turned off.
			widgetHolder.setCollapsed(false);
			widgetHolder.setOverflowEnabled(false);
		}
	}
	

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (widgetHolder == null) {
			return true;
		}
		widgetHolder.prepareMenu(menu);
		
		if(popupDispatcher != null) {
			PopupWidget popup = popupDispatcher;
		}
		
		return super.onPrepareOptionsMenu(menu);
	}
}
