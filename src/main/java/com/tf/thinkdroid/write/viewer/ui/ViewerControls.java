/*
 * Shared viewer setup for the Write activity. It configures the scroll container and action bar,
 * and lazily inflates the find bar, navigation controls and selection popup on first request,
 * caching each in a field. The finder and navigation controls come from ViewStubs and take their
 * handlers from callbacks the activity looks up by id. Subclasses supply the action items and set
 * the widget field.
 */
package com.tf.thinkdroid.write.viewer.ui;

import com.tf.thinkdroid.amlite.R;
import android.app.ActionBar;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.tf.thinkdroid.common.widget.ActionCallback;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.util.RtlUtils;
import com.tf.thinkdroid.common.util.TextSelectionResources;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.common.widget.FinderView;
import com.tf.thinkdroid.common.widget.FinishCallback;
import com.tf.thinkdroid.common.widget.FocusChangeCallback;
import com.tf.thinkdroid.common.widget.FocusRequestCallback;
import com.tf.thinkdroid.common.widget.PageCallback;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.common.widget.TextCallback;
import com.tf.thinkdroid.common.widget.ToggleCallback;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.thinkdroid.write.widget.SelectionPopup;
import com.tf.thinkdroid.write.widget.WriteWidget;
import com.tf.write.model.Range2;
import com.tf.write.model.Selection;

public abstract class ViewerControls {
	/**
	 * Left null here; ActionBarControls assigns it in its constructor.
	 */
	protected WriteWidget widget;
	private GotoControls gotoControls;
	private FinderView finderView;
	private SelectionPopup selectionPopup;
	protected WriteActivity activity;
	protected Resources resources;

	public ViewerControls(WriteActivity activity) {
		this.activity = activity;
		this.resources = activity.getResources();
	}

	public abstract void setupActionItems();

	/**
	 * Targets the text-to-speech stop button. The change runs on the activity's handler 500 ms
	 * later, and nothing is posted when that view is absent.
	 */
	public final void setViewVisibilityDelayed(int viewId, boolean visible) {
		final View view = this.activity.findViewById(R.id.write_text_to_speech_stop_button);
		if (view != null) {
			int i;
			if (visible)
				i = View.VISIBLE;
			else
				i = View.GONE;
			// Copied into a final local so the anonymous Runnable can capture it.
			final int visibility = i;
			this.activity.getHandler().postDelayed(new Runnable() {
				public final void run() {
					view.setVisibility(visibility);
				}
			}, 500L);
		}
	}

	/**
	 * Forwards the flag together with the activity's current orientation; a missing action menu is
	 * skipped.
	 */
	public final void setActionBarVisible(boolean visible) {
		int orientation = this.activity.getOrientation();
		ActionMenu actionMenu = this.activity.getWidgetHolder();
		if (actionMenu != null)
			actionMenu.setVisibilityAt(visible, orientation);
	}

	public void setupViewer() {
		// Assumes the layout contains the container; a missing view throws NullPointerException on
		// the next line.
		TFScrollView scrollView = (TFScrollView) this.activity.findViewById(R.id.write_control_container);
		scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		scrollView.scrollFlag = false;
		// On API 14 and later, fast scrolling is enabled with the context's RTL flag and both
		// standard scroll bars are hidden.
		if (WriteActivity.isApi14OrLater()) {
		    scrollView.setFastScrollEnabled(true, RtlUtils.isRtlContext(this.activity));
			scrollView.setVerticalScrollBarEnabled(false);
			scrollView.setHorizontalScrollBarEnabled(false);
		}
		this.activity.setContainerView(scrollView);
		TextSelectionResources.init(this.activity);
		ActionMenu actionMenu = this.activity.getWidgetHolder();
		if (actionMenu != null) {
			// The title becomes the file name resolved from the launching intent. On API 14 and
			// later the home icon, up arrow and home button are also turned off.
			actionMenu.setIconResource(0);
			actionMenu.setTitle(IntentUtils.resolveFileName(this.activity.getContentResolver(),
					this.activity.getIntent()));
			if (WriteActivity.isApi14OrLater()) {
				ActionBar actionBar = this.activity.getActionBar();
				actionBar.setDisplayShowHomeEnabled(false);
				actionBar.setDisplayHomeAsUpEnabled(false);
				actionBar.setHomeButtonEnabled(false);
			}
		}
	}

	public final FinderView getFinderView() {
		// A ViewStub inflates only once, so the result is cached and later calls return the same
		// view.
		if (this.finderView == null) {
			this.finderView = ((FinderView) ((ViewStub) this.activity.findViewById(R.id.write_control_find_stub))
					.inflate());
			this.finderView.setOnCloseListener(new FocusRequestCallback() {
				public final void onFocusRequest() {
					AndroidRootView rootView = activity.getRootView();
					if (rootView != null) {
						rootView.requestFocus();
						// Both ends of the new Range2 use range.getStart() in the same story, and
						// the edit is wrapped in beginUpdate and endUpdate.
						Selection selection = activity.getDocument2().tracker.getSelection();
						// collapse an active selection to its start
						if ((selection != null) && selection.isActive()) {
						    selection.beginUpdate();
						    Range2 range = selection.getRange();
						    if (range != null)
						      selection.setRange(new Range2(range.story, range
						        .getStart(), true, range.getStart(), true), true);
						    selection.endUpdate();
						  }
						}
					}
			});
			// One callback object serves keyword changes, options and clearing, so it must also
			// implement TextCallback and PageCallback; previous and next come from two other ids.
			ActionCallback findCallback = (ActionCallback) this.activity.getCallback(2131230881);
			this.finderView.setOnKeywordChangeListener((TextCallback) findCallback);
			this.finderView.setEditMode(false);
			this.finderView.setOnOptionsListener((PageCallback) findCallback);
			this.finderView.setOnClearSelectionListner(findCallback);
			this.finderView.setOnPreviousListener((FinishCallback) this.activity.getCallback(2131230882));
			this.finderView.setOnNextListener((ToggleCallback) this.activity.getCallback(2131230883));
			this.finderView.setOnEditTextFocusListener(new FocusChangeCallback() {
				public final void onFocusChanged(boolean hasFocus) {
					WriteActivity.onPostLoad();
				}
			});
			// Option indices 0 and 1 identify match case and whole word only to the finder.
			this.finderView.addOption(0, this.resources.getString(R.string.match_case));
			this.finderView.addOption(1, this.resources.getString(R.string.find_whole_word_only));
		}
		return this.finderView;
	}

	/**
	 * On low-density screens, the container is resized to 31×34 dp on every call and pinned right
	 * (Gravity.RIGHT) with 15 dp right and top margins.
	 */
	public final void updateGotoControls() {
		if (AndroidUtils.isLowDensity(this.activity)) {
			View stopButton = this.activity.findViewById(R.id.write_text_to_speech_stop_button);
			int h = AndroidUtils.dipToPixels(this.activity, 31);
			int w = AndroidUtils.dipToPixels(this.activity, 34);
			int p = AndroidUtils.dipToPixels(this.activity, 15);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(h, w);
			layoutParams.gravity = Gravity.RIGHT;
			layoutParams.rightMargin = p;
			layoutParams.topMargin = p;
			stopButton.setLayoutParams(layoutParams);
		}
		// Inflated and wired once; later calls only reapply visibility and dimming.
		if (this.gotoControls == null) {
			this.gotoControls = ((GotoControls) ((ViewStub) this.activity.findViewById(R.id.write_control_goto_stub))
					.inflate());
			// the ids WriteActivity.initDocument registers the begin/end/page up/page down actions under
			this.gotoControls.setOnBeginClickListener(this.activity.getCallback(com.tf.thinkdroid.write.R.id.write_action_set_zoom_normal));
			this.gotoControls.setOnEndClickListener(this.activity.getCallback(com.tf.thinkdroid.write.R.id.write_action_set_zoom_page));
			this.gotoControls.setOnPreviousClickListener(this.activity.getCallback(com.tf.thinkdroid.write.R.id.write_action_reset_zoom_normal));
			this.gotoControls.setOnNextClickListener(this.activity.getCallback(com.tf.thinkdroid.write.R.id.write_action_reset_zoom_page));
			// Dimmed opacity 20 and clear opacity 100 go to the time-out view, which is then
			// registered with the activity.
			this.gotoControls.setDimmedOpacity(20);
			this.gotoControls.setClearOpacity(100);
			this.gotoControls.setVisibility(View.GONE);
			this.activity.addTimeOutView(this.gotoControls);
		}
		GotoControls controls = this.gotoControls;
		if (controls != null) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this.activity.getApplicationContext());
			// Reads the checkbox that WriteViewerPreferences stores under this key. It defaults to
			// false, so the controls stay INVISIBLE until the user turns it on.
			if (prefs.getBoolean("write_pref_key_show_scrolling_tools", false)) {
				if (controls.getVisibility() != View.VISIBLE)
					controls.setVisibility(View.VISIBLE);
			} else {
				controls.setVisibility(View.INVISIBLE);
			}
		}
		// Asks the activity to dim its time-out views, the navigation controls among them, on
		// every call.
		this.activity.dimTimeOutViews();
	}

	/**
	 * Created on first use; its items run the copy and dictionary actions.
	 */
	public final SelectionPopup getSelectionPopup() {
		if (this.selectionPopup == null) {
			this.selectionPopup = new SelectionPopup(this.activity,
					com.tf.thinkdroid.write.viewer.R.id.copy,
					com.tf.thinkdroid.write.viewer.R.id.dictionary_menu);
		}
		return this.selectionPopup;
	}

	/**
	 * Lets the document view follow the layout as it progresses (set while a load runs).
	 */
	public final void setTracking(boolean tracking) {
		// Does nothing while the activity has no root view.
		AndroidRootView root = this.activity.getRootView();
		if (root != null) {
			root.setTracking(tracking);
		}
	}

	/**
	 * Null unless a subclass assigned it.
	 */
	public final WriteWidget getWidget() {
		return this.widget;
	}
}
