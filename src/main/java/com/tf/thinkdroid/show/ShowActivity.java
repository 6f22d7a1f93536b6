/*
 * Runs the viewer screen for slide documents and switches it between four run states: view mode
 * (1), a full-screen slide show (2), the flow view (3) and paused (4). The SlideNavigator in
 * slideState holds the open document session, the current slide index and the shape selection, and
 * most methods read it. A slide change flows from onSlideChanged through showSlide to either the
 * subclass's animateSlideChange or changeActiveSlideView_WithoutTransition. Helpers such as the
 * zoom controller, surface manager, slide show controller, comment manager and popup are created
 * on first use and then kept. onCreate must build flowState before initActivity, because the
 * layout choice reads it, and onDestroy cancels the document tasks, disposes the document and
 * nulls the navigator.
 */
package com.tf.thinkdroid.show;

import android.app.Presentation;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaRouter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordedor.show.animation.SlideShowView;
import com.sec.android.allshare.screen.ScreenCastManager;
import com.seltatec.document.DocumentError;
import com.tf.base.TFLog;
import com.tf.common.api.Element;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.documentloader.DocumentImportSource;
import com.tf.common.framework.documentloader.DocumentLoadError;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.show.common.StorageHandlerFactory;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.extra.simple.TextItem;
import com.tf.show.extra.simple.TextItemList;
import com.tf.show.filter.ShowFileExtension;
import com.tf.show.filter.ShowFilterException;
import com.tf.show.filter.ShowFormat;
import com.tf.show.filter.event.FilterErrorEvent;
import com.tf.show.util.MemoryMonitor;
import com.tf.show.util.Refreshable;
import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.spopup.PopupWidget;
import com.tf.thinkdroid.common.text.FontNameUpdater;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.util.MediaTypes;
import com.tf.thinkdroid.common.util.RtlUtils;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.common.widget.FinderView;
import com.tf.thinkdroid.common.widget.ItemStateController;
import com.tf.thinkdroid.common.widget.FocusRequestCallback;
import com.tf.thinkdroid.common.widget.TextCallback;
import com.tf.thinkdroid.common.widget.ToggleCallback;
import com.tf.thinkdroid.common.widget.PageCallback;
import com.tf.thinkdroid.common.widget.RefreshCallback;
import com.tf.thinkdroid.common.widget.actionbar.ActionbarHelper;
import com.tf.thinkdroid.common.widget.track.TrackDrawable;
import com.tf.thinkdroid.drawing.image.ImageCache;
import com.tf.thinkdroid.show.action.FirstPageAction;
import com.tf.thinkdroid.show.action.NotePopupAction;
import com.tf.thinkdroid.show.animation.ShowFlags;
import com.tf.thinkdroid.show.action.NotepadToggleAction;
import com.tf.thinkdroid.show.action.PenToolbarAction;
import com.tf.thinkdroid.show.action.PrintAction;
import com.tf.thinkdroid.show.action.SlideShowNextAction;
import com.tf.thinkdroid.show.action.SlideShowPreviousAction;
import com.tf.thinkdroid.show.action.ActivityRefreshAction;
import com.tf.thinkdroid.show.action.SlideShowStartAction;
import com.tf.thinkdroid.show.action.SlideShowStopAction;
import com.tf.thinkdroid.show.action.ViewModeToggleAction;
import com.tf.thinkdroid.show.animation.HyperLinkAnimation;
import com.tf.thinkdroid.show.animation.SlideAnimation;
import com.tf.thinkdroid.show.animation.SlideShowController;
import com.tf.thinkdroid.show.comment.CommentDimens;
import com.tf.thinkdroid.show.comment.CommentUIManager;
import com.tf.thinkdroid.show.common.view.FlowViewScroller;
import com.tf.thinkdroid.show.common.view.PreviewSlideView;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;
import com.tf.thinkdroid.show.common.view.flow.ShowSession;
import com.tf.thinkdroid.show.doc.DocumentFileTask;
import com.tf.thinkdroid.show.doc.DocumentLoadTask;
import com.tf.thinkdroid.show.doc.DocumentSession;
import com.tf.thinkdroid.show.findreplace.FindReplaceController;
import com.tf.thinkdroid.show.findreplace.FindReplaceTextManager;
import com.tf.thinkdroid.show.findreplace.TextMatcher;
import com.tf.thinkdroid.show.graphics.SlideRenderer;
import com.tf.thinkdroid.show.notepad.NotePadContainer;
import com.tf.thinkdroid.show.notepad.NotePadController;
import com.tf.thinkdroid.show.notepad.NotePadToolbar;
import com.tf.thinkdroid.show.text.TextStylePool;
import com.tf.thinkdroid.show.view.SlideBitmapRenderer;
import com.tf.thinkdroid.show.view.SlideViewManager;
import com.tf.thinkdroid.show.widget.ContextMenuHelper;
import com.tf.thinkdroid.show.widget.FadeOverlayController;
import com.tf.thinkdroid.show.widget.SlideShowControls;
import com.tf.thinkdroid.show.widget.SlideView;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Abstract base class for show (presentation) activities.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class ShowActivity extends TFActivity
{
	/**
	 * Shared by every instance because it is static; in this class onDestroy only clears its event
	 * listener.
	 */
	private static ScreenCastManager screenCastManager;

	/**
	 * onResume resets this to false.
	 */
	protected boolean wasPaused = false;
	
	protected SlideViewManager surfaceManager;
	
	/**
	 * Set from MediaRouter in onCreate: true only when the selected live video route has a
	 * presentation display. It enables the presenter button on the slide show controls.
	 */
	protected boolean navigationEnabled = false;
	/**
	 * When set before startSlideShow, the show opens in the presenter layout and on the second
	 * display; stopSlideShow clears it.
	 */
	protected boolean presenterMode = false;
	private boolean forcedLayout = false;
	
	protected ContextMenuHelper sideBar;
	protected ItemStateController actionBarManager;
	
	protected FinderView finderView;
	
	/** Current slide animationManager, or null */
	protected SlideShowController animationManager;

	/** Current slide fullScreenMode controls, or null */
	protected SlideShowControls slideShowControls = null;
	
	/**
	 * Chosen in onCreate by AndroidUtils.isNotLowDensity. setFullScreen does nothing while this is
	 * false, and only when it is false does the action bar get the extra custom view container.
	 */
	protected boolean fullScreenMode;

	/**
	 * Flow view session. Its editable flag selects the layout, is flipped by toggleFlowMode and is
	 * forced off in landscape by onConfigurationChanged, with editableDefault holding the value to
	 * restore.
	 */
	protected ShowSession flowState;
	protected ShowTextEditor flowController;

	protected FlowViewScroller flowViewScroller;
	protected boolean initialized2;
	protected boolean initialized = false;

	/**
	 * Set in onCreate and again in onConfigurationChanged from the resource configuration.
	 */
	protected boolean portrait;
	
	protected ShowKeyHandler actionHelper;
	
	private FadeOverlayController popupMenu;

	public ActionMode actionMode;

	protected boolean settingsChanged = false;

	private Intent resultIntent;
	
	protected FindReplaceController findReplaceManager;
	/**
	 * Navigator with the document session, slide index and selected shape ids; onDestroy sets it
	 * to null, so later calls that dereference it would fail.
	 */
	protected SlideNavigator slideState;
	/**
	 * Built once by scheduleHideControls and reused, so that removeCallbacks can find and cancel
	 * the same instance.
	 */
	private Runnable hideControlsTask;
	protected View bottomBarView;
	protected View overlayView2;
	protected FrameLayout containerLayout;
	
	protected PreviewSlideView previewSlideView;
	
	protected FlowSlideView flowSlideView;
	private CommentUIManager commentManager;
	protected ProgressDialog progressDialog;
	/**
	 * Filled once by loadDictionary and kept for the activity's lifetime.
	 */
	private ArrayList dictionaryWords;
	private ShowActivityHelper activityHelper;

	protected ShowZoomController zoomController;

	protected boolean useFlowMode = false;
	public boolean verticalPageScrolling = true;
	protected boolean inkAnnotationsShown = true;

	private int padding = 16;
	private int doublePadding = 32;

	/**
	 * Second-screen presentation created by updatePresentationDisplay; it is dismissed and nulled
	 * when presenting is turned off.
	 */
	Presentation presentation = null;
	
	/** 1: view mode, 2: slide show, 3: flow (editable) mode, 4: paused */
	protected int runState = 1;
	
	/* Empty hooks. */
	/** Touch, key and gesture handling of the slide and flow views. */
	protected ShowTouchHandler toolbarController;

	/** The views the screen switches between: paged slides, the flow view, landscape controls. */
	protected View slideContainer;
	protected View flowContainer;
	protected View landscapeControls;

	/** Whether the slide selection action mode of the flow view is open. */
	public static final class ActionModeState {
		private boolean active;

		public final void setActive(boolean active) {
			this.active = active;
		}

		public final boolean isActive() {
			return active;
		}
	}

	/**
	 * One state object per activity; it is final, so callers toggle its flag instead of replacing
	 * it.
	 */
	public final ActionModeState actionModeState = new ActionModeState();

	/** Time of the last touch on the slide previews. */
	static long lastTouchTime;

	/**
	 * Creates the touch handler on first use with fixed constructor flags; getInputController
	 * returns this same instance.
	 */
	public ShowTouchHandler getToolbarController() {
		if (toolbarController == null) {
			toolbarController = new ShowTouchHandler(this, true, false, true);
		}
		return toolbarController;
	}

	public final ShowTouchHandler getInputController() {
		return getToolbarController();
	}

	/** Records a touch on the slide previews. */
	public static void notifyTouch() {
		// Wall-clock milliseconds, shared by all instances because the field is static.
		lastTouchTime = System.currentTimeMillis();
	}

	public final boolean isInkAnnotationsShown() {
		return inkAnnotationsShown;
	}

	/** Shows the status and navigation bars again. */
	public final void showSystemUi() {
		// Has an effect only in fullScreenMode, because setFullScreen checks that flag first.
		setFullScreen(this, true);
	}

	/** Before a context menu opens, an open slide selection ends. */
	public final void beforeContextMenu() {
		// The field is nulled after finish, so a second call does nothing.
		if (actionMode != null) {
			actionMode.finish();
			actionMode = null;
		}
	}

	/** Before the flow view scrolls by a drag, open menus close. */
	public final void prepareScroll() {
		// Dismisses the side bar menu only if it has been created, and removes any pending
		// auto-hide of the slide show controls.
		if (sideBar != null) {
			sideBar.dismissMenu();
		}
		cancelHideControls();
	}

	/**
	 * The navigator moved from oldIndex to newIndex: the new slide is shown, with the slide change
	 * animation when animate is set, and its number and title are updated.
	 */
	protected void onSlideChanged(int newIndex, int oldIndex, boolean fromUser, boolean animate) {
		// A negative index means there is no slide to show, and without a session there is no
		// document, so nothing is updated in either case.
		if (newIndex < 0 || slideState.getDocument().session == null) {
			return;
		}
		// fromUser is passed into showSlide's last parameter, which becomes the animate argument
		// of animateSlideChange.
		showSlide(oldIndex, newIndex, animate, fromUser);
		updatePageNumber(newIndex);
		updateTitle();
		// the notes popup holds the notes of the slide it was opened on
		Action notes = getCallback(R.id.ppt_show_notepad);
		// Dismissed here because otherwise it would go on showing the previous slide's notes.
		if (notes instanceof NotePopupAction) {
			((NotePopupAction) notes).dismiss();
		}
		// The two calls preload one neighbouring slide, with the boolean choosing the direction,
		// so the next step in either direction has its view ready.
		SlideViewManager manager = getSurfaceManager();
		if (manager != null) {
			manager.preloadNeighbors(newIndex, true, 1);
			manager.preloadNeighbors(newIndex, false, 1);
		}
	}

	public static void emptyHookF() {}
	public static void emptyHookP() {}
	protected static void emptyHookAF() {}
	public static void emptyHookAJ() {}
	
	/**
	 * These static feature queries return fixed answers in this class: DRM, preview, secure mode,
	 * note recording and dual screen all report false, and the default page count is 5.
	 */
	public static boolean isDrmSupported() {
		return false;
	}

	public static int getDefaultPageCount() {
		return 5;
	}

	public static boolean isPreviewSupported() {
		return false;
	}

	public static void emptyHookAS() {}

	public static boolean isSecureMode() {
		return false;
	}

	public static boolean isRecordingNotes() {
		return false;
	}

	public static boolean isDualScreenAvailable() {
		return false;
	}

	/**
	 * Reads flowState, so flowState must exist before this is called; onCreate creates it just
	 * before initActivity for that reason.
	 */
	protected int getLayoutId() {
		return flowState.editable ?
				R.layout.common_activity_open : R.layout.common_activity_open_readonly;
	}
	
	/**
	 * Reapplies the preferences that can change while the activity is away: showing hidden slides,
	 * showing all comments, and showing ink annotations.
	 */
	protected final void onAfterRestore() {

		//update the value of hiddenSlide
		Context appContext = getApplicationContext();
		Boolean ignoreHidden = ShowPreferences.getShowHiddenSlides(appContext);
		// Auto-unboxing fails if the preference getter returns null.
		slideState.ignoreHidden = ignoreHidden.booleanValue();

		//update the value of comment
		boolean showAllComments = ShowPreferences.getShowAllComments(appContext);
		// isLocked stores the applied comment preference. When it differs from the stored value,
		// tracker 1 of the active slide view loses its target and the comment popup hides, so no
		// comment stays open after the setting changes.
		boolean changeCommentVisibility = slideState.isLocked != showAllComments;
		if( changeCommentVisibility ) {
			slideState.isLocked = showAllComments;

			SlideView activeSlideView = getActiveSlideView();
			TrackDrawable currentTrackDrawable = activeSlideView.getTracker(1);
			if (currentTrackDrawable != null) {
				currentTrackDrawable.setTarget(null);
			}

			getCommentManager().hide();
		}

		// reset the requested orientation
		if (-1 != this.getRequestedOrientation()) 
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		
		// update ink annotations
		Boolean showInkAnnotations = ShowPreferences.getShowInkAnnotations(appContext);
		// inkAnnotationsShown holds the ink annotation preference last applied, so visible slides are
		// refreshed only when the preference changed. On an exception inkAnnotationsShown keeps its old
		// value, so the next restore tries again.
		if (showInkAnnotations.booleanValue() != this.inkAnnotationsShown) {
			try {
				getSurfaceManager().updateVisibleSlides();
				// Tracker 0 is reset only in read-only mode.
				if( !this.flowState.editable )	{			
					getActiveSlideView().getTracker(0).setTarget(null);
				}
				
				// Assigned last, so a failure while redrawing leaves the old value and the next
				// restore tries again.
				this.inkAnnotationsShown = showInkAnnotations;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public final ShowSession getFlowState() {
		return flowState;
	}

	public final BitmapPool getSlideShowConfig() {
		return BitmapPool.getInstance();
	}

	protected final void initDocument() {
	}

	protected final void initDocumentView() {
	}

	protected void initDefaults() {
	}

	/**
	 * Only resets the scale state; the view is rescaled later, when initScale runs.
	 */
	public void refreshZoom() {
		ShowZoomController zc = getZoomController();
		zc.scaleState.reset();
	}

	public ShowKeyHandler getActionHelper() {
		if (actionHelper == null) {
			actionHelper = new ShowKeyHandler(this);
		}
		return actionHelper;
	}

	public final ShowActivityHelper getActivityHelper() {
		if (activityHelper == null) {
			activityHelper = new ShowActivityHelper(this);
		}
		return activityHelper;
	}

	/**
	 * Null direction and null animate flags let the subclass's animateSlideChange decide how to
	 * redisplay the current slide.
	 */
	public final void refreshActiveSlide() {
		SlideView view = getActiveSlideView();
		if (view != null) {
			animateSlideChange(view, null, null);
		}
	}

	public final SlideView getActiveSlideView() {
		// The navigator's index is turned into a slide id by getSlideView, so this needs a loaded
		// session.
		return getSlideView(this.slideState.slideIndex);
	}

	public final Slide getCurrentSlide() {
		return slideState.getCurrentSlide();
	}
	
	/**
	 * Never returns null: without a session or a slide at the current index, the result is an
	 * empty ShapeRange.
	 */
	public final ShapeList getCurrentShapeRange() {
		SlideNavigator slideState = this.slideState;
		return slideState.getDocument().session != null
				&& slideState.getDocument().session.getSlide(slideState.slideIndex) != null
				? selectedShapes(slideState.getDocument().session.getSlide(slideState.slideIndex))
				: new ShapeRange();
	}

	/** The shapes of the slide whose ids are selected in the navigator. */
	private ShapeList selectedShapes(Slide slide) {
		// Selected ids are stored as Long objects. Ids that the slide does not contain are
		// skipped, and a null id list gives an empty range.
		ShapeRange range = new ShapeRange();
		ArrayList ids = slideState.selectedShapeIds;
		for (int i = 0; ids != null && i < ids.size(); i++) {
			com.tf.drawing.IShape shape = slide.findShapeById(((Long) ids.get(i)).longValue());
			if (shape != null) {
				range.add(shape);
			}
		}
		return range;
	}

	/**
	 * Use this method to create graphics context.
	 * 
	 * @return the graphics context
	 */
	public final SlideRenderer createGraphicsContext() {
		return new SlideRenderer(this);
	}

	/**
	 * @return whether the clip board should be cleared, which is the case for DRM documents.
	 */
	@Override
	public final boolean shouldClearClipboard() {
		// With a session, the answer is the session's drm_file flag (false if unset); without a
		// session, the parent class decides.
		DocumentSession session = slideState.getDocument().session;
		if (session != null) {
			return session.getFlag("drm_file", false);
		}
		return super.shouldClearClipboard();
	}

	public final Intent getResultIntent() {
		return resultIntent;
	}

	public final boolean isModified() {
		return false;
	}
	
	/**
	 * Creates the dialog only when none is held, so repeated calls show a single dialog;
	 * hideProgressDialog dismisses it and clears the field, so the next call builds a new one.
	 */
	protected final void showProgressDialog () {
		if (this.progressDialog == null) {
			String title = getString(R.string.msg_waiting_please);
			String message = getString(R.string.msg_convert_file);
			
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
	
			progressDialog.show();
		}
	}
	
	protected final void hideProgressDialog () {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}
	
	public final void restartSlideView() {
		SlideViewManager svm = getSurfaceManager();
		// Puts the surface manager's view for that id into the slide container without a
		// transition.
		changeActiveSlideView_WithoutTransition(svm.getSlideView(9999));
		
		if (this.flowState.editable) {
			this.flowSlideView.requestLayout();
			// The refresh is posted so that it runs after the layout request just made.
			postOnUi(new Runnable() {
				public void run() {
					ShowLog.timing(" [ShowActivity] changeFirstSlideView :: drawSurfaceviewImmediately ");
					getFlowSlideView().refreshView();
				}
			});
		}
	}
	
	public final SlideShowView getSlideShowView() {
		SlideShowController ctrl = getAnimationManager();
		// Null when the controller has no running slide show object.
		if (ctrl.slideShow != null) {
			return ctrl.slideShow.getSlideShowView();
		} else {
			return null;
		}
	}

	/** Enter SlideShowView mode */
	public void startSlideShow() {
		// Setting state 2 first makes isSlideShowRunning true for everything below, for example
		// updatePageNumber and updatePresentationDisplay.
		runState = 2;
		((FlowSlideView) findViewById(R.id.show_ui_flow)).setVisibility(View.GONE);

		this.flowController.setRootView(this
				.getWindow()
				.getDecorView());

		// When hidden slides are skipped, the show must start on a visible slide. The code
		// searches forward from the current slide; if the result is at or past the display count,
		// it searches backward from the slide before; if that gives a negative result, it stays
		// put. Example: 5 slides, current 3, slides 3 and 4 hidden: the forward search runs past
		// the end, the backward search from 2 finds 2, and the show starts on slide 2.
		if (!slideState.ignoreHidden) {
			int startSlide = slideState.slideIndex;
			int newSlide = slideState.findVisibleSlide(startSlide, true);
			if (newSlide >= slideState.getDocument().session.getDisplaySlideCount()) {
				newSlide = slideState.findVisibleSlide(startSlide - 1, false);
				if (newSlide < 0) {
					newSlide = startSlide;
				}
			}
			if (startSlide != newSlide) {
				slideState.setSlide(newSlide, false, false, false, true);
			}
		}

		getWidgetHolder().show();
		getCommentManager().hide();

		// The menu bar and the controls are ViewStubs, inflated on the first show only; on later
		// shows the inflated views are found and the stubs are gone.
		if (findViewById(R.id.ppt_show_popup_menu_bar) == null) {
			((ViewStub)findViewById(R.id.ppt_show_popup_menu_bar_stub)).inflate();
		}

		if (findViewById(R.id.slideshow_controls) == null) {
			((ViewStub)findViewById(R.id.slideshow_controls_stub)).inflate();
		}
		
		// Each control button is wired to the action cached by getCallback for its id, so all
		// shows share the same action objects.
		SlideShowControls controls = (SlideShowControls)findViewById(R.id.slideshow_controls);
		if (controls != null) {
			ImageButton left = getPreviewButton();
			if (left != null) {
				left.setOnClickListener(getCallback(R.id.ppt_show_play));
			}
			controls.setOnPreviewClickListener(getCallback(R.id.ppt_show_previous));
			controls.setOnNextClickListener(getCallback(R.id.ppt_show_next));
			controls.setOnExitClickListener(getCallback(R.id.ppt_show_exit));
			controls.setOnNoteClickListener(getCallback(R.id.ppt_show_notepad));
			controls.setOnPenClickListener(getCallback(R.id.ppt_show_pen));
			controls.setOnRazerClickListener(getCallback(R.id.ppt_show_razer));
			controls.setOnPresenterClickListener(getCallback(R.id.ppt_show_presentation_mode));
			// Later code, such as the presenter button check below, toggleControls and
			// setPresenterLayout, dereferences this field without a null check.
			slideShowControls = controls;
		}
		
		// The notepad container is inflated from its stub once; after that the container id is
		// found and this block is skipped.
		if (findViewById(R.id.notepad_popup_container) == null) {
			View blackBoardContainer = findViewById(R.id.notepad_popup_container_stub);
			if (blackBoardContainer != null) {
				((ViewStub)blackBoardContainer).inflate();
				blackBoardContainer.setVisibility(View.VISIBLE);
			}
		}
		
		// The presenter button is enabled only when onCreate found a route with a presentation
		// display.
		if (this.slideShowControls.getPresenterButton() != null) {
			SlideShowControls.setButtonEnabled(this.slideShowControls.getPresenterButton(), this.navigationEnabled);
		}

		View zoomLayout = findViewById(R.id.zoom_layout);
		if( null != zoomLayout ) {
			zoomLayout.setVisibility(View.VISIBLE);
		}
		updateTitle();
		
		// In presenter mode the presenter layout and second display are set up before the
		// controller starts, and startAll runs before start.
		if (presenterMode) {
			setPresenterLayout(true);
			this.updatePresentationDisplay(true);
			getAnimationManager().startAll();
		}

		getAnimationManager().start();

		if (this.presenterMode) {
			// Attaches the notepad to the slide show view in mode 5, the same setup
			// setPresenterLayout applies in presenter mode.
			NotePadController notepad = getAnimationManager().getNotepadController();
			SlideShowView show = (SlideShowView) findViewById(R.id.slide_show);
			if (notepad != null) {
				notepad.container.setPresenterMode(true);
				notepad.notePad.attach(show);
				notepad.setMode(5);
				notepad.container.setVisibility(View.VISIBLE);
			}
		}

		// On API 19 and above, immersive mode hides the status and navigation bars for the show;
		// stopSlideShow replaces these flags with the layout-only ones.
		if ( 19 <= Build.VERSION.SDK_INT ) {
			getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE |
				View.SYSTEM_UI_FLAG_FULLSCREEN |
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		
		//because isSlideShowRunning() returned false before. 
		postOnUi(new Runnable() {
			public void run() {
				updatePageNumber(slideState.slideIndex);
			}
		});
	}

	/**
	 * The title text is the current slide's notes title, or an empty string when it is null or
	 * empty; nothing changes when there is no current slide or no title view.
	 */
	public final void updateTitle() {
		//update title
		Slide slide = slideState.getCurrentSlide();
		if (slide != null) {
			String notesTitle = slide.getNotesTitle();
			String title = notesTitle != null && !notesTitle.equals("") ? notesTitle : "";
			TextView titleView = (TextView) findViewById(R.id.slideshow_str_title);
			if (titleView != null) {
				titleView.setText(title);
			}
		}
	}

	/** Exit SlideShowView mode */
	public void stopSlideShow() {
		// Reverses startSlideShow: shows the system UI again, hides zoom, restores the slide or
		// flow view, hides the controls, leaves presenter mode and exits the controller.
		setFullScreen(this, true);

		View zoomLayout = findViewById(R.id.zoom_layout);
		if( null != zoomLayout )
			zoomLayout.setVisibility(View.GONE);

		// ShowFlags.flowViewActive is static, so it tells whether the flow view or the paged slide
		// view is the one to restore.
		if (!ShowFlags.flowViewActive) {
			changeActiveSlideView_WithoutTransition(getSlideView(slideState.slideIndex));
		} else {
			ShowSession flowState = this.flowState;
			if( flowState.ready ) {
				FlowSlideView slideView = (FlowSlideView)flowState.activity.findViewById(R.id.show_ui_flow);
				if( null != slideView )
					slideView.invalidate();
			}
		}

		SlideShowControls controls = slideShowControls;
		if (controls != null && controls.getVisibility() == View.VISIBLE) {
			controls.setVisibility(View.GONE);
		}

		// Presenter teardown runs before the controller exits. presenterMode is cleared, so the
		// next show is a normal one unless it is set again.
		if (presenterMode) {
			presenterMode = false;
			setPresenterLayout(false);
			updatePresentationDisplay(false);
		}
		
		// Exceptions from exiting the controller or closing the popup are printed and swallowed,
		// so the button and run state below are still reset.
		try {
			SlideShowController slideshow = getAnimationManager();
			slideshow.exit();

			FadeOverlayController popup = getPopupMenu();
			if (popup != null) {
				popup.fadeOutIfShown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Hides the menu button that reopens the controls during a show.
		setButtonVisibility(View.GONE);
		
		if ( 19 <= Build.VERSION.SDK_INT ) {
			getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | 
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		
		// The run state returns to flow mode or view mode, as the flow view is shown or not.
		if ( ShowFlags.flowViewActive ) {			
			runState = 3;
		} else {			
			runState = 1;
		}
	}

	/**
	 * Remembers the current editable flag in editableDefault and then flips it;
	 * onConfigurationChanged restores editableDefault on a return to portrait.
	 */
	public final void toggleFlowMode() {
		ShowSession flowState = this.flowState;
		flowState.editableDefault = flowState.editable;
		flowState.editable = !flowState.editable;
		this.refreshZoom();
	}
	
	@Override
	public final int getId() {
		return 3;
	}
	
	/**
	 * Returns null for DRM documents, documents with no display slides, missing slides, or any
	 * Throwable while rendering. If either size is null, both are replaced with the pool's
	 * thumbnail size, and an empty slide is loaded before it is drawn.
	 */
	public final Bitmap renderSlideBitmap(int slideNo, Integer destWidth, Integer destHeight) {
		Bitmap bitmap = null;
		if ( !slideState.getDocument().session.getFlag("drm_file", false) ) {
			try {
				DocumentSession ds = slideState.getDocument().session; 
				Slide slide = (ds.getDisplaySlideCount() > 0) ? ds.getSlide(slideNo) : null;
				
				if (slide != null) {
					if (slide.empty) {
						slide.load();
					}

					if (destWidth == null || destHeight == null) {
						Dimension imgsize = BitmapPool.getInstance().getThumbnailSize();
						destWidth = imgsize.width;
						destHeight = imgsize.height;
					}
					bitmap = SlideBitmapRenderer.renderSlideBitmap(createGraphicsContext(), slide, destWidth.intValue(), destHeight.intValue(), BitmapPool.defaultConfig);
				}
			} catch (Throwable th) {
				th.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * The finder comes from its stub on the first call and by id on later calls. The action must
	 * implement TextCallback, PageCallback and ToggleCallback or the casts throw; RefreshCallback
	 * is optional and enables replace.
	 */
	public final FinderView initFinderView(Action action) {
		View stub = findViewById(R.id.show_control_find_stub);
		FinderView finder;
		if (stub == null) {
			finder = (FinderView) findViewById(R.id.show_control_find);
		} else {
			finder = (FinderView) ((ViewStub) stub).inflate();
		}
		if (finder != null) {
			finder.setOnCloseListener(new FocusRequestCallback() {
				public void onFocusRequest() {
				}
			});
			finder.addOption(0, getResources().getString(com.tf.thinkdroid.amlite.R.string.match_case));
			finder.addOption(1, getResources().getString(com.tf.thinkdroid.amlite.R.string.find_whole_word_only));
			finder.setOnKeywordChangeListener((TextCallback) action);
			if (action instanceof RefreshCallback) {
				finder.setOnReplaceListener((RefreshCallback) action);
			} else {
				finder.setOnReplaceListener(null);
			}
			finder.setOnOptionsListener((PageCallback) action);
			finder.setOnNextListener((ToggleCallback) action);
			this.finderView = finder;
		}
		return finder;
	}

	public final FinderView getFinderView() {
		return finderView;
	}
	
	/**
	 * The container holds at most one slide view, at child 0. The old view is removed and hidden
	 * unless it is the new one. A view can have only one parent, so the new view is first detached
	 * from any other parent. Passing null just empties the container.
	 */
	public void changeActiveSlideView_WithoutTransition(View newView) {
		FrameLayout container = (FrameLayout) findViewById(R.id.slide_view_container);
		if (container != null) {
			View oldView = container.getChildAt(0);
			boolean same = false;
			if (oldView != null) {
				same = newView != null && newView.equals(oldView);
				if (!same) {
					container.removeView(oldView);
					oldView.setVisibility(View.GONE);
				}
			}
			if (newView != null && !same) {
				ViewParent parent = newView.getParent();
				if (parent instanceof ViewGroup) {
					// When Adapter recycle the view, the opening animation is kept.
					// So we should clear the animation for newView.
					newView.setAnimation(null);
					((ViewGroup)parent).removeView(newView);
				}
				container.addView(newView);
				newView.setVisibility(View.VISIBLE);
			}
		}

		// initScale is posted so that it runs after the newly added view has been laid out.
		postOnUi(new Runnable() {
			public void run() {
				getZoomController().initScale();
			}
		});
	}

	/** {@inheritDoc} */
	@Override
	public final Element getElement() {
		// Null when the navigator or its session is missing.
		return (slideState == null || slideState.getDocument().session == null)
			? null
			: slideState.getDocument().session.doc;
	}
	
	/**
	 * This method handles the ids for show specific actions, the rest is handled by parent's get callback.
	 */
	@Override
	public Action getCallback(int id) {
		// first, check if the actions are cached
		Action action = super.getCallback(id);
		// Ids the parent class does not cache are mapped here to show actions and cached with
		// putCallback, so later calls return the same instance; ids not listed return null. Note
		// that ppt_show_exit creates an ActivityRefreshAction and show_action_slideshow_play
		// creates a SlideShowStopAction.
		if (action == null) {
			if (id == R.id.ppt_show_play) {
				action = new SlideShowStartAction(this, R.id.ppt_show_play);
			} else if (id == R.id.ppt_show_next) {
				action = new SlideShowNextAction(this, R.id.ppt_show_next);
			} else if (id == R.id.ppt_show_previous) {
				action = new SlideShowPreviousAction(this, R.id.ppt_show_previous);
			} else if (id == R.id.ppt_show_exit) {
				action = new ActivityRefreshAction(this, R.id.ppt_show_exit);
			} else if (id == R.id.show_action_slideshow_play) {
				action = new SlideShowStopAction(this, R.id.show_action_slideshow_play);
			} else if (id == R.id.ppt_show_notepad) {
				action = new NotePopupAction(this, R.id.ppt_show_notepad);
			} else if (id == R.id.ppt_show_presentation_mode) {
				action = new ViewModeToggleAction(this, R.id.ppt_show_presentation_mode);
			} else if (id == R.id.ppt_show_razer) {
				action = new NotepadToggleAction(this, R.id.ppt_show_razer);
			} else if (id == R.id.ppt_show_pen) {
				action = new PenToolbarAction(this, R.id.ppt_show_pen);
			} else if (id == R.id.ppt_actionbar_first_page) {
				action = new FirstPageAction(this, R.id.ppt_actionbar_first_page);
			}
			if (action != null) {
				putCallback(id, action);
			}
		}
		return action;
	}
	
	public final void setPresenterMode(boolean presenterMode_) 
	{
		presenterMode = presenterMode_;
	}

	/**
	 * The listener looks up the action by the clicked item's own id, performs it with an empty
	 * PropertyMap, and always reports the click as handled.
	 */
	public final MenuItem.OnMenuItemClickListener getMenuItemListener(final int id) {
		return new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				Action a = getCallback(item.getItemId());
				if (a != null) {
					a.perform(new PropertyMap());
				}
				return true;
			}
		};
	}

	public final void markSettingsChanged(boolean settingsChanged_) {
		this.settingsChanged = true;
	}

	@Override
	public void finish() {
		FadeOverlayController popup = getPopupMenu();
		if (popup != null && popup.isOverlayShown()) {
			popup.fadeOutIfShown();
		} else {
			super.finish();
		}
	}

	public void doAutoSave() { // empty hook
	}
	
	public final void setOverlayVisible(int visibility) {
		overlayView2.setVisibility(View.VISIBLE);
	}

	public final void setForcedLayout(boolean forcedLayout_) {
		forcedLayout = forcedLayout_;
	}

	public final boolean isForcedLayout() {
		return forcedLayout;
	}

	public final ItemStateController getActionBarManager() {
		if (actionBarManager == null) {
			actionBarManager = new ShowMenuStateDispatcher(this);
		}
		return actionBarManager;
	}
	
	public final SlideShowControls getSlideShowControls() {
		return this.slideShowControls;
	}

	/**
	 * @return the click/drag/zoom/pan navigator for slides
	 */
	public final SlideNavigator getSlideState() {
		return this.slideState;
	}

	/**
	 * Like the other lazy getters here, this creates the helper on first use and keeps it for the
	 * activity's lifetime.
	 */
	public final ShowZoomController getZoomController() {
		if (zoomController == null) {
			zoomController = new ShowZoomController(this);
		}
		return zoomController;
	}

	protected final FadeOverlayController getPopupMenu() {
		if (popupMenu == null) {
			popupMenu = new FadeOverlayController(this);
		}
		return popupMenu;
	}

	public final ContextMenuHelper getSideBar() {
		if (sideBar == null) {
			sideBar = new ContextMenuHelper(this, 7);
		}
		return sideBar;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 6516850, only result code 1 is handled: the data is kept as the result
		// intent and passed to the print action. Other results for that code are dropped without
		// reaching the parent. For 12289, the hyperlink animation's in-progress flag is cleared
		// after the parent has handled the result.
		if (requestCode == 6516850) {
			if (resultCode == 1) {
				this.resultIntent = data;
				((PrintAction)this.getCallback(R.id.show_action_print)).handleResult(data);
			}
		} else if (requestCode == 12289) {
			super.onActivityResult(requestCode, resultCode, data);
			HyperLinkAnimation.setInProgress(false);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Checked before the parent applies the new configuration, so the comparison is against
		// the old orientation.
		boolean orientationChanged = this.isOrientationChangedBy(newConfig);
		super.onConfigurationChanged(newConfig);

		boolean portraitMode = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT); 
		this.portrait = portraitMode;
		
		// Rotating to landscape saves editable and forces read-only; rotating back to portrait
		// restores it. Example: editable in portrait, then landscape gives editableDefault=true
		// and editable=false, and portrait again gives editable=true.
		if (orientationChanged) {
			ShowSession sessionRef = this.flowState;
			if (sessionRef.activity.portrait) {
				sessionRef.editable = sessionRef.editableDefault;
			} else {
				sessionRef.editableDefault = sessionRef.editable;
				sessionRef.editable = false;
			}
		}

		// During a show, only the controller is updated for the new orientation. Otherwise a
		// rotation resets the zoom and then either rescales after layout or, when keepFocus is
		// set, clears the selection and ends text editing.
		if( isSlideShowRunning() ) {
			if (animationManager != null) {
				// statusbar tracking
				boolean portraitModeAfterConfigurationChanged = 
					(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
				portrait = portraitModeAfterConfigurationChanged;
				animationManager.updateAll(newConfig.orientation);
			}
		} else if( orientationChanged ) {
			// reset auto-scale and redraw
			refreshZoom();
			if( !this.flowController.keepFocus ) {				
				postOnUi(new Runnable() {
					public void run() {
						// Text input is suspended around initScale and resumed afterwards, so the
						// editor does not react to the rescale.
						boolean editing = getFlowController().isTextEditing();
						if (editing) {
							getFlowController().getTextEditor().suspendInput();
						}
						getZoomController().initScale();
						if (editing) {
							getFlowController().getTextEditor().resumeInput();
						}
					}
				});
			} else {
				// hide controls
				this.slideState.applySelection(null, true);
				
				ShowTextEditor flowController = this.flowController;
				if ( flowController.keepFocus && flowController.isTextEditing() ) {
					flowController.endTextEdit();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		// Raises the priority of the calling thread, the main thread during onCreate.
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

		// Installed before the memory-shortage listener is added below, since that listener is
		// registered on this instance.
		MemoryMonitor.setInstance(new BitmapHelper(this));

		initDefaults();

		// The ink preference is read into the field that onAfterRestore compares against, and the
		// same value is stored back into preferences.
		this.inkAnnotationsShown = ShowPreferences.getShowInkAnnotations(this);
		ShowPreferences.setShowInkAnnotations(this, this.inkAnnotationsShown);
		
		this.initialized2 = false;
		this.fullScreenMode = AndroidUtils.isNotLowDensity(this);

		int orientation = getResources().getConfiguration().orientation;
		this.portrait = (orientation == Configuration.ORIENTATION_PORTRAIT);

		// Must come before initActivity, because getLayoutId reads flowState.editable.
		flowState = new ShowSession(this);
		// a viewer starts on its slides, not in the flow view that an earlier viewer was closed in
		ShowFlags.flowViewActive = false;

		initActivity(icicle, getLayoutId(), true, true);

		LinearLayout container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);

		// The custom container is installed only outside full-screen mode.
		if (!fullScreenMode) {	
			getWidgetHolder().setCustomView(container);
		}

		PopupWidget popupDispatcher = ((ActionFrameWorkActivity) this).popupDispatcher;

		StorageHandlerFactory.enableOverride(true);

		//add listener memory-shortage
		MemoryMonitor.getInstance().addListener(new Refreshable() {
			public void refresh() {
				try {
					ImageCache.clearAll();
					PrefetchManager pcm = PrefetchManager.getInstance();
					if( null != pcm )
						pcm.clear();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// the cache keys pictures by their number in the document: an earlier document's are not this one's
		ImageCache.getBitmapCache().evictAll();

		// set default activity title
		ActionMenu holder = getWidgetHolder();
		if( null != holder ) {

			Intent intent = this.getIntent();
			// The title is the file name resolved from the launch intent.
			String name = IntentUtils.resolveFileName(getContentResolver(), intent);
			holder.setTitle(name);
			
			if ( Build.VERSION.SDK_INT < 11 && holder instanceof ActionbarHelper ) {
				((ActionbarHelper) holder).setTitleTextColorDefault(0xfff5e7c5);
				holder.setIconResource(com.tf.thinkdroid.amlite.R.drawable.icon);
				holder.setIconResource(0);
			}
		}

		// Private preference file whose scrolling flag is read here and saved again in onDestroy.
		SharedPreferences settings = getSharedPreferences("sharedPreferences", 0); 
		verticalPageScrolling = settings.getBoolean("isVerticalPageScrolling", true);

		useFlowMode = MediaTypes.isEnabled(this);

		//media router (DualScreen)
		if (17 <= Build.VERSION.SDK_INT) {
			MediaRouter mediaRouter = (MediaRouter) getSystemService(MEDIA_ROUTER_SERVICE);
			mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, new MediaRouter.SimpleCallback() {

				@Override
				public void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo info) {
				}

				@Override
				public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
				}

				@Override
				public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
				}
			});
			MediaRouter.RouteInfo routeInfo = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
			if (null != routeInfo && null != routeInfo.getPresentationDisplay()) {
				updateNavigationEnabled(true);
			} else {
				updateNavigationEnabled(false);
			}
		}
		
		// set static resources to be use later.
		CommentDimens.resources = getResources();
	}
	
	@Override
	public void onDestroy() {
		// Teardown order: release bitmaps and surfaces, detach the cast listener, call the parent,
		// then dismantle the document session, end animations, persist the scrolling preference
		// and clear the text style pool.
		BitmapPool pool = BitmapPool.getInstance();
		if (pool != null) {
			pool.release();
		}
		
		if (this.surfaceManager != null) {
			this.surfaceManager.destroy();
			this.surfaceManager = null;
		}
		
		if( screenCastManager != null ) {
			screenCastManager.setScreenCastEventListener(null);
		}
	    
		super.onDestroy();
		
		// Listeners are cleared and pending load and file tasks are cancelled before the document
		// is disposed, so nothing calls back into a closed document.
		if (this.slideState != null) {
			SlideNavigator slideState = this.slideState;
			slideState.slideListeners.clear();
			slideState.shapeListeners.clear();
			if (slideState.getDocument().session != null) {
				DocumentSession session = slideState.getDocument().session;
				DocumentLoadTask loadTask = session.loadTask;
				if (loadTask != null) {
					loadTask.cancel(true);
					session.loadTask = null;
				}
				DocumentFileTask fileTask = session.fileTask;
				if (fileTask != null) {
					fileTask.cancel(true);
					session.fileTask = null;
				}
				session.listeners.clear();
				if (session.doc != null) {
					// The context is closed before dispose, and the document reference is cleared
					// in finally even when dispose throws; that error is only logged.
					DocumentContext.close(session.doc);
					try {
						session.doc.dispose();
					} catch (Throwable e) {
						TFLog.debug(TFLog.Category.SHOW, e.getMessage(), e);
					} finally {
						session.doc = null;
					}
				}
				slideState.getDocument().session = null;
			}
			this.slideState = null;
		}
		
		// Runs after the navigator is gone, so endAll must not rely on slideState.
		if( null != animationManager ) {
			animationManager.endAll();		
		}

		SharedPreferences settings = getSharedPreferences("sharedPreferences", 0); 
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isVerticalPageScrolling", verticalPageScrolling);
		editor.commit();
		
		TextStylePool.clearPool();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Shortcuts apply only in view mode (state 1). The zoom keys step by 0.1, so 1.0 becomes
		// 1.1 or 0.9. Shift+F5 starts the show. Ctrl+P prints and Ctrl+W finishes, but only on API
		// 11 and above, where isCtrlPressed exists. Every other key goes to the parent.
		int state = runState;
		if (state == 1) {
			switch(keyCode) {
				case KeyEvent.KEYCODE_ZOOM_IN: {
					ShowZoomController zoomController = getZoomController();
					zoomController.applyZoom(zoomController.scaleState.zoom + 0.1F);
					return true;
				}
				case KeyEvent.KEYCODE_ZOOM_OUT: {
					ShowZoomController zoomController = getZoomController();
					zoomController.applyZoom(zoomController.scaleState.zoom - 0.1F);
					return true;
				}
				default:
					if (event.isShiftPressed() && keyCode == KeyEvent.KEYCODE_F5) {
						this.startSlideShow();
						return true;
					}
					if (11 <= Build.VERSION.SDK_INT && event.isCtrlPressed()) {
						switch(keyCode){							
							case KeyEvent.KEYCODE_P:
								this.getCallback(R.id.show_action_print).perform(new PropertyMap());
								return true;
							case KeyEvent.KEYCODE_W:
								this.finish();
								return true;
							default:
								break;
						}
					}
					break;
			}
		} 
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Navigation keys act on key up and only while a show runs: up, left, P and Page Up go
		// back; down, right, N and Page Down go forward; Escape stops the show.
		int state = runState;
		if ( state == 2 ) {
			switch (keyCode) {					
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_P:
				case KeyEvent.KEYCODE_PAGE_UP:
					this.getCallback(R.id.ppt_show_previous).perform(new PropertyMap());
					return true;
				case KeyEvent.KEYCODE_DPAD_DOWN:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_N:
				case KeyEvent.KEYCODE_PAGE_DOWN:
					this.getCallback(R.id.ppt_show_next).perform(new PropertyMap());
					return true;
				case KeyEvent.KEYCODE_ESCAPE:
					this.stopSlideShow();
					return true;
				default:
					break; 
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();

		if( isSlideShowRunning() && animationManager != null ) {
			animationManager.resumeAll(); 
		} 
	}

	@Override
	public void onResume() {
		super.onResume();
		this.wasPaused = false;
		if( isSlideShowRunning() && animationManager != null ) {		
			animationManager.stopAll();
		}
	}
	
	/**
	 * Renders the first slide at the requested size; it returns null for DRM documents or on any
	 * failure.
	 */
	public final Bitmap createBitmap(int width, int height) {
		Bitmap bmp = null;
		try {
			bmp = renderSlideBitmap(0, Integer.valueOf(width), Integer.valueOf(height));
		} catch (Throwable th) {
			th.printStackTrace();				
		}
		return bmp;
	}

	public final String getDocumentTypeName() {
		return getString(com.tf.thinkdroid.amlite.R.string.tfshow);
	}

	public final boolean canCreateThumbnail() {
		return false;
	}
	
	/**
	 * onDestroy destroys and nulls the manager, so a call after that creates a new one.
	 */
	public final SlideViewManager getSurfaceManager() {
		if (surfaceManager == null) {
			surfaceManager = new SlideViewManager(this);
		}
		return surfaceManager;
	}

	public final ShowTextEditor getFlowController() {
		return flowController;
	}
	
	public final void hideSystemUi() {
		setFullScreen(this, false);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	/**
	 * Load spell check dictionary
	 */
	protected final void loadDictionary() {
		// Built only once. It holds the installed font names followed by the default names; the
		// ArrayList keeps any duplicates.
		if (dictionaryWords == null) {
			dictionaryWords = new ArrayList<>();
			Set fonts = FontNameUpdater.getFontNameList(this);
			dictionaryWords.addAll(fonts);
			for (String defaultFont : FontNameUpdater.getDefaultFontNames()) {
				dictionaryWords.add(defaultFont);
			}
		} 
	}
	
	/**
	 * Caches the views of the inflated layout, so it must run after the content view is set.
	 * slideContainer is the same view as containerLayout, and landscapeControls the same as
	 * bottomBarView.
	 */
	protected void initializeView() {
		ShowLog.timing("[ShowActivity] initializeView");
		//init flow view
		this.flowSlideView = (FlowSlideView) findViewById(R.id.show_ui_flow);
		
		this.previewSlideView = (PreviewSlideView) findViewById(R.id.preview_slide_view);
		
		//embedded slide layout
		this.containerLayout = (FrameLayout) findViewById(R.id.slide_view_container);
		
		//embedded flow scroller
		this.flowViewScroller = (FlowViewScroller) findViewById(R.id.show_ui_flow_scroller);
		
		this.bottomBarView = findViewById(R.id.bottom_bar_container);
		
		this.overlayView2 = findViewById(R.id.overlay2);

		this.slideContainer = this.containerLayout;
		this.flowContainer = findViewById(R.id.show_ui_flowview);
		this.landscapeControls = this.bottomBarView;
	}

	protected final void setPreviewVisible(boolean b) {
		ActionMenu widgetHolder = this.getWidgetHolder();
		widgetHolder.setVisible(b);
	}

	protected final boolean isOrientationChanged(final Configuration newConfig) {
		return false;
	}

	/**
	 * Adds the view only when the main root is a ViewGroup and reports whether it did;
	 * removeOverlayView below works the same way.
	 */
	public final boolean addOverlayView(View view) {
		View root = findViewById(R.id.show_ui_main);
		boolean added;
		if (root instanceof ViewGroup) {
			((ViewGroup) root).addView(view);
			added = true;
		} else {
			added = false;
		}
		return added;
	}

	public final boolean removeOverlayView(View view) {
		View root = findViewById(R.id.show_ui_main);
		boolean removed;
		if (root instanceof ViewGroup) {
			((ViewGroup) root).removeView(view);
			removed = true;
		} else {
			removed = false;
		}
		return removed;
	}

	@Override
	public final DocumentImportSource getLoader() {
		// A new loader is created on every call.
		return new ShowDocumentLoader(this);
	}

	/**
	 * Subclasses put the new slide view in place with a transition. forward and animate may be
	 * null, as refreshActiveSlide passes them.
	 */
	protected abstract void animateSlideChange(View newSlideView, Boolean forward, Boolean animate);

	/**
	 * Turns the index into the session's slide id and asks the surface manager for that slide's
	 * view; this requires a non-null session.
	 */
	public final SlideView getSlideView(int slideIndex) {
		DocumentSession sess = this.slideState.getDocument().session;
		int slideId = sess.getSlideId(slideIndex);
		SlideViewManager sesMgr = this.getSurfaceManager();
		return sesMgr.getSlideView(slideId);
	}

	public final void updatePageNumber(int slideIndex) {		
		// No page number is shown in editable portrait mode outside a show.
		if ( (!this.isSlideShowRunning() && this.portrait ) && this.flowState.editable ) { //cannot show here.
			return ;
		}

		if( slideIndex >= 0 ) {
			DocumentSession sess = this.slideState.getDocument().session;
			if( null != sess ) {
				// Example: index 2 of 10 slides gives "3 / 10", or "10 / 3" in a right-to-left
				// context.
				String pageNumberStr = (slideIndex + 1) +" / "+ sess.getDisplaySlideCount();
				if( RtlUtils.isRtlContext(this) ) {
					pageNumberStr = (sess.getDisplaySlideCount()) +" / "+ (slideIndex + 1);
				}
				
				showMessage(pageNumberStr);
			}
		}
	}

	protected void showSlide(int prevSlideIndex, int curSlideIndex, boolean animate, boolean isPressedBack) {
		// Any text edit ends first, so the slide being left does not keep an open editor.
		if (this.flowController.isTextEditing()) {
			this.flowController.endTextEdit();
		}

		View newSlideView = null;
		// An id of -1 means there is no slide, so null is passed on; without animation, that
		// empties the container.
		if (this.slideState.getDocument().session.getSlideId(curSlideIndex) != -1) {
			newSlideView = this.getSlideView(curSlideIndex);
		}

		if (animate) {
			// The direction is forward when the new index is larger; isPressedBack is passed as
			// the animate flag.
			this.animateSlideChange(newSlideView, Boolean.valueOf(curSlideIndex > prevSlideIndex), Boolean.valueOf(isPressedBack));
		} else {
			changeActiveSlideView_WithoutTransition(newSlideView);
		}
	}

	public final void showLoadError(DocumentLoadError loadError) {
		String message = null;
		
		int errorCode = ((DocumentError)(Object)loadError).errorCode;
		
		// Known codes get a specific message, and 1007 also includes the document name; every
		// other code, including 1006, gets the generic failed-to-open message before the activity
		// finishes with the error.
		switch (errorCode) {
			case 1002:
				message = getString(com.tf.thinkdroid.amlite.R.string.msg_invalid_format);
				break;
			case 1003:
				message = getString(com.tf.thinkdroid.amlite.R.string.msg_invalid_version);
				break;
			case 1004:
				message = getString(com.tf.thinkdroid.amlite.R.string.msg_encryped_file);
				break;
			case 1007:
				String documentName = DocumentContext.get(((DocumentError)(Object)loadError).document).getDocumentName();
				message = String.format(getString(com.tf.thinkdroid.amlite.R.string.msg_file_not_found), documentName);
				break;
			case 1012:
				message = getString(com.tf.thinkdroid.amlite.R.string.password_Incorrect);
				break;
			default:
				message = getString(com.tf.thinkdroid.amlite.R.string.msg_failed_to_open);
				break;
		}
		
		finishWithOpenError(loadError, null, message);
	}
	
	/**
	 * Reports a filter error as a document load error.
	 */
	public final void onActionChanged(FilterErrorEvent event) {
		Throwable cause = event.error;
		int errCode;
		// Filter codes 1002, 1003, 1004 and 1006 are kept, 1104 becomes 1004, other positive codes
		// pass through, and zero or negative codes become 1006. Any other Throwable becomes 1006.
		// Example: errorCode 0 becomes 1006, which showLoadError reports with the generic message.
		if (cause instanceof ShowFilterException) {
			errCode = ((ShowFilterException)cause).errorCode;
			switch (errCode) {
				case 1002:
				case 1003:
				case 1004:
				case 1006:
					break;
				case 1104:
					errCode = 1004;
					break;
				default:
					if (errCode <= 0) {
						errCode = 1006;
					}
					break;
			}
			// For filter exceptions, the wrapped cause is reported instead of the exception
			// itself.
			cause = cause.getCause();
		} else {
			errCode = 1006;
		}
		
		ShowDoc doc = this.slideState.getDocument().session.doc;
		// showErrorDialog shows nothing: it only maps the path's extension to an error id.
		int errorId = showErrorDialog(slideState.getDocumentPath());
		showLoadError(new ShowLoadError(false, doc, errorId, errCode, cause));
	}
	
	/**
	 * Serializes callers on this activity's monitor; the runnable runs on the calling thread.
	 */
	public final synchronized void runSynchronized(Runnable runnable) {
		runnable.run();
	}

	/**
	 * The runnable runs later, on the handler's looper, never inline.
	 */
	public final void postOnUi(Runnable runnable) {
		getHandler().post(runnable);
	}
	
	public final FindReplaceController getFindReplaceManager() {
		return findReplaceManager;
	}

	/**
	 * Runs off the UI thread at low priority; getFindReplaceManager returns null until the thread
	 * has assigned the manager.
	 */
	public final void startFindReplaceThread() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				createFindReplaceManager();
			}
		});
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	public final void emptyHookAV() {
	}

	protected final void createFindReplaceManager() {
		RunBase runBase = new RunBase();
		TextItemList list = runBase.collect(this);
		
		ShowDoc doc = slideState.getDocument().session.doc;
		findReplaceManager = new FindReplaceController(new FindReplaceTextManager(list, doc), new TextMatcher());
		Log.d("find/replace", "create find replace text manager");
		FindReplaceController frm = findReplaceManager;
		SlideShowController ssc = getAnimationManager();

		// The controller's autoAdvance is turned on when any collected text item has an
		// annotation, and off otherwise.
		boolean hasWord = false;
		Iterator iter = list.items.iterator();
		while (iter.hasNext()) {
			TextItem item = (TextItem)iter.next();
			if (item.annotation != null) {
				hasWord = true;
				break;
			}
		}
		ssc.autoAdvance = hasWord;
	}

	public final boolean isPortrait() {
		return this.portrait;
	}
	
	public final boolean isNavigationEnabled() {
		return navigationEnabled;
	}

	public final boolean isPresenterMode() {
		return presenterMode;
	}

	public final boolean isLocked() {
		// Reports locked when there is no navigator, for example after onDestroy.
		return slideState != null ? slideState.isLocked : true;
	}

	/**
	 * Run states: 1 view, 2 slide show, 3 flow, 4 paused.
	 */
	public final boolean isSlideShowRunning() {
		return runState == 2; 
	}
	
	public final boolean isPaused() {
		return runState == 4; 
	}

	public final SlideShowController getAnimationManager() {
		if (animationManager == null) {
			animationManager = new SlideShowController(this);
		}
		return animationManager;
	}

	public final ImageButton getPreviewButton() {
		return (ImageButton) findViewById(R.id.show_slideshow_menu_button);
	}

	/**
	 * Each call removes the pending task and posts it again with the zoom controls timeout, so
	 * calls keep pushing the hide back. When it runs, focused controls reschedule it; otherwise
	 * the controls hide and the menu button shows only if the notepad toolbar exists but is not
	 * visible and the button exists.
	 */
	public final void scheduleHideControls() {
		if (hideControlsTask == null) {
			hideControlsTask = new Runnable() {
				public void run() {
					SlideShowControls controls = getSlideShowControls();
					if (controls != null) {
						if (controls.hasFocus()) {
							scheduleHideControls();
						} else {
							NotePadContainer notePadContainer = (NotePadContainer)findViewById(R.id.notepad_popup_container);
							if (notePadContainer != null) {
								NotePadToolbar notepadTool = notePadContainer.getToolBar();
								if (notepadTool != null && !notepadTool.isVisible() && null != getPreviewButton()) {
									setButtonVisibility(View.VISIBLE);
									emptyHookAF();
									controls.setVisibility(View.GONE);
								}
							}
						}
					}
				}
			};
		}
		Handler handler = getHandler();
		handler.removeCallbacks(hideControlsTask);
		handler.postDelayed(hideControlsTask, ViewConfiguration.getZoomControlsTimeout());
	}
	
	public final void cancelHideControls() {
		getHandler().removeCallbacks(hideControlsTask);
	}
	
	public void setButtonVisibility(int visibility) {
		ImageButton prevButton = getPreviewButton();
		if( null != prevButton )
			prevButton.setVisibility(visibility);
	}
	
	public final boolean isFullScreenMode() {
		return fullScreenMode;
	}
	
	/**
	 * In full screen mode, shows (showTitleBar is true) or hides the status and title bars.
	 */
	private void setFullScreen(ShowActivity activity, boolean showTitleBar) {
		if (fullScreenMode) {
			Window window = activity.getWindow();
			if (showTitleBar) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}

			View statusBar = null;
			View title = activity.findViewById(android.R.id.title);
			if (title != null) {
				ViewParent titleContainter = title.getParent();
				if (titleContainter instanceof View) {
					statusBar = (View)titleContainter;
				}
			}
			
			if (statusBar != null) {
				if (showTitleBar)
					statusBar.setVisibility(View.VISIBLE);
				else statusBar.setVisibility(View.GONE);
			}
		}
	}

	protected final void setFlowViewVisibility(int visibility) {
		View flowContainer = findViewById(R.id.show_ui_flowview);
		FlowSlideView flowView = (FlowSlideView) findViewById(R.id.show_ui_flow);
		// Hiding a visible flow view while keepFocus is off moves the navigator to the flow view's
		// selected slides.
		if (flowContainer.getVisibility() == View.VISIBLE && visibility == View.GONE && !flowController.keepFocus) {
			slideState.goToSlide(flowView.getSelectedRange());
		}
		flowContainer.setVisibility(visibility);
		// A flow view shown in fit mode is laid out and centred, and setPositioning is posted so
		// it runs after that layout; hiding resets fit mode for the next time.
		if (visibility == View.VISIBLE) {
			flowView.setVisibility(visibility);
			if (flowViewScroller.isFitMode()) {
				flowViewScroller.requestLayout();
				flowViewScroller.zoomToCenter();
				final FlowSlideView positionedView = flowView;
				postOnUi(new Runnable() {
					public void run() {
						positionedView.setPositioning();
					}
				});
			}
		} else {
			flowViewScroller.setFitMode(true);
		}
	}

	/**
	 * Presenter on: locks landscape, shows the presenter panel and note view, hides the note
	 * button, puts the notepad in mode 5, and wires the previous, next and centre buttons.
	 * Presenter off: returns orientation to the user, reverses the panels, sets notepad mode 4,
	 * and clears the button listeners.
	 */
	public final void setPresenterLayout(boolean isPresenter) {
		SlideShowView slideShowView = (SlideShowView) findViewById(R.id.slide_show);
		slideShowView.refresh();
		ImageButton prevButton = (ImageButton) findViewById(R.id.slide_prev);
		ImageButton nextButton = (ImageButton) findViewById(R.id.slide_next);
		ImageButton centerButton = (ImageButton) findViewById(R.id.show_ui_slide_show_note_play);
		View presenterView = findViewById(R.id.show_ui_slide_show_note_scroll_view);
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(slideShowView.getLayoutParams());
		NotePadController notepad = getAnimationManager().getNotepadController();
		if (isPresenter) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			int orientation = getResources().getConfiguration().orientation;
			if (orientation != Configuration.ORIENTATION_PORTRAIT) {
				// Example: a 1080-pixel height in landscape gives 135-pixel top and bottom margin
				// values.
				int margin = (int) (displayMetrics.heightPixels * 0.125F);
				params.setMargins(0, margin, 0, margin);
			} else {
				int margin = (int) (displayMetrics.widthPixels * 0.125F);
				params.setMargins(0, margin, 0, margin);
			}
			slideShowControls.getPresenterButton().setImageResource(com.tf.thinkdroid.amlite.R.drawable.show_icon_slideshow_normal);
			slideShowControls.getPresenterPanel().setVisibility(View.VISIBLE);
			slideShowControls.getNoteButton().setVisibility(View.GONE);
			presenterView.setVisibility(View.VISIBLE);
			if (notepad != null) {
				notepad.container.setPresenterMode(true);
				notepad.notePad.attach(slideShowView);
				notepad.setMode(5);
				notepad.container.setVisibility(View.VISIBLE);
			}
			if (prevButton != null) {
				prevButton.setOnClickListener(getCallback(R.id.ppt_show_previous));
			}
			if (nextButton != null) {
				nextButton.setOnClickListener(getCallback(R.id.ppt_show_next));
			}
			if (centerButton != null) {
				centerButton.setOnClickListener(getCallback(R.id.show_action_slideshow_play));
			}
			updateControlStates();
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
			params.setMargins(0, 0, 0, 0);
			slideShowControls.getPresenterButton().setImageResource(com.tf.thinkdroid.amlite.R.drawable.show_icon_slideshow_presenter);
			slideShowControls.getPresenterPanel().setVisibility(View.GONE);
			slideShowControls.getNoteButton().setVisibility(View.VISIBLE);
			presenterView.setVisibility(View.GONE);
			if (notepad != null) {
				notepad.container.setPresenterMode(false);
				notepad.setMode(4);
				notepad.container.setVisibility(View.GONE);
			}
			slideShowControls.getPresenterPanel().setBackgroundDrawable(null);
			if (prevButton != null) {
				prevButton.setOnClickListener(null);
			}
			if (nextButton != null) {
				nextButton.setOnClickListener(null);
			}
			if (centerButton != null) {
				centerButton.setOnClickListener(null);
			}
		}
	}

	/**
	 * Acts only during a show. Turning on in presenter mode creates the Presentation once, on the
	 * route's display, with a SurfaceView sized to that display, and shows it; turning off, or not
	 * being in presenter mode, dismisses and clears it.
	 */
	public final void updatePresentationDisplay(boolean isOn) {
		if (! isSlideShowRunning()) {
			return;
		}

		if (isOn && presenterMode) {
			if (presentation == null) {
				MediaRouter mediaRouter = (MediaRouter) getSystemService(MEDIA_ROUTER_SERVICE);
				MediaRouter.RouteInfo route = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
				Display targetDisplay = null;
				if (route != null) {
					targetDisplay = route.getPresentationDisplay();
				}

				if (targetDisplay != null) {
					Point displaySize = new Point();
					targetDisplay.getSize(displaySize);

					SlideShowView sideshow = (SlideShowView) findViewById(R.id.slide_show);
					sideshow.setDualViewWidth(displaySize.x);
					sideshow.setDualViewHeight(displaySize.y);

					WindowManager.LayoutParams pLayoutParam = new WindowManager.LayoutParams(
							WindowManager.LayoutParams.MATCH_PARENT, 
							WindowManager.LayoutParams.MATCH_PARENT);
					SurfaceView dualView = new SurfaceView(this);
					sideshow.setDualView(dualView);

					presentation = new Presentation(this, targetDisplay);
					presentation.addContentView(dualView, pLayoutParam);
				}
			}

			if (presentation != null) {
				presentation.show();
			}
		} else if (presentation != null) {
			presentation.dismiss();
			presentation = null;
		}
	}
	
	public final void refreshViews() {
		FlowSlideView flowSlideView =  (FlowSlideView)findViewById(R.id.show_ui_flow);
		// Reloads the flow view's slide size, redraws the previews and updates text sizes in the
		// slide views.
		flowSlideView.loadSlideSize();
		
		PreviewSlideView previewSlideView =  (PreviewSlideView)findViewById(R.id.preview_slide_view);
		previewSlideView.refreshPreviews();
		
		this.getSurfaceManager().updateTextSize();		
	}
	
	public final boolean getAutoSaveState() {
		return ShowPreferences.getPreferenceFlag(this);
	}

	public final DocumentContext getDocumentContext() {
		return DocumentContext.get(slideState.getDocument().session != null ? slideState.getDocument().session.doc : null);
	}
	
	public final PreviewSlideView getPreviewSlideView() {
		return this.previewSlideView;
	}
	
	public final FlowSlideView getFlowSlideView() {
		return this.flowSlideView;
	}

	public final FlowViewScroller getFlowViewScroller() {
		return this.flowViewScroller;
	}
	
	/**
	 * @return the open error code for the file type of the given path, or -1 for an unknown format.
	 */
	protected static int showErrorDialog(String path) {
		ShowFileExtension ext = ShowFileExtension.fromFileName(path);
		ShowFormat showFormat = ext.getFormat();
		if (showFormat == ShowFormat.PPT) {
			if (ShowFileExtension.POT.equals(ext)) {
				return 302;
			} else if (ShowFileExtension.PPS.equals(ext)) {
				return 303;
			} else {
				return 301;
			}
		} else if (showFormat == ShowFormat.PPTX) {
			if (ShowFileExtension.POTX.equals(ext)) {
				return 305;
			} else if (ShowFileExtension.PPSX.equals(ext)) {
				return 306;
			} else {
				return 304;
			}
		}
		return -1;
	}
	
	/**
	 * The presenter button follows this flag when the controls already exist; otherwise
	 * startSlideShow applies the flag once they are inflated.
	 */
	private void updateNavigationEnabled(boolean enabled) {
		this.navigationEnabled = enabled;
		if (this.slideShowControls != null) {
			SlideShowControls.setButtonEnabled(this.slideShowControls.getPresenterButton(), enabled);
		}
	}
	
	public final CommentUIManager getCommentManager() {
		if (this.commentManager == null) {
			this.commentManager = new CommentUIManager(this);
		}
		return this.commentManager;
	}
	
	/**
	 * Showing the controls hides the menu button, starts the auto-hide timer and refreshes the
	 * enabled states.
	 */
	public final void toggleControls() {
		SlideShowControls controls = this.slideShowControls;
		if( controls.getVisibility() != View.VISIBLE) {
			setButtonVisibility(View.GONE);
			controls.setVisibility(View.VISIBLE);
			scheduleHideControls();
			updateControlStates();
		} else {
			controls.setVisibility(View.GONE);
		}
	}	
	
	/**
	 * The slide index comes from the controller. Previous is enabled above index 0 and next below
	 * the last slide; for example, with 10 slides, index 9 disables next. The note button is
	 * enabled only when the slide's notes title is non-empty.
	 */
	public final void updateControlStates() {
		int currentSlide = getAnimationManager().currentSlide;
		if (this.presenterMode) {
			ImageButton prevButton = (ImageButton) findViewById(R.id.slide_prev);
			if (prevButton != null) {
				prevButton.setEnabled(currentSlide > 0);
			}

			ImageButton nextButton = (ImageButton) findViewById(R.id.slide_next);
			if (nextButton != null) {
				nextButton.setEnabled(currentSlide < slideState.getDocument().session.doc.getSlideCount() - 1);
			}
		} else {
			SlideShowControls.setButtonEnabled(this.slideShowControls.getPreviewButton(), currentSlide > 0);
			SlideShowControls.setButtonEnabled(this.slideShowControls.getNextButton(), currentSlide < slideState.getDocument().session.doc.getSlideCount() - 1);
			ImageButton noteButton = this.slideShowControls.getNoteButton();
			boolean hasNote = false;
			Slide slide = slideState.getDocument().session.getSlide(currentSlide);
			if (slide != null) {
				String notes = slide.getNotesTitle();
				if (!(notes == null ? "" : notes).equals("")) {
					hasNote = true;
				}
			}
			SlideShowControls.setButtonEnabled(noteButton, hasNote);
		}
	}
	
	public final SlideAnimation createNotePadAnimation() {
		// A new NotePadController is created on every call.
		return new NotePadController(this);
	}
}
