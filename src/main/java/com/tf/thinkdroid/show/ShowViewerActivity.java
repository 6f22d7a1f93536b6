/*
 * Runs the slide viewer screen: it builds the options menu and action menu, sends search text to a
 * find-text action, and lays out the slide, flow and preview panels for the current orientation. A
 * search action view hides most menu items while it is expanded and sets the flow controller's
 * searchMode flag. onItemSelected and refreshZoom both read that flag. Slide changes go through
 * changeActiveSlideView_WithoutTransition or animateSlideChange, which always clear the trackers
 * on the outgoing view before the swap and set them up on the new first child afterwards. Key
 * presses move between slides or go to the touch handler. getCallback builds Action objects by
 * command id on demand and stores each one.
 */
package com.tf.thinkdroid.show;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.show.doc.ShowComment;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.DisplayConfig;
import com.tf.thinkdroid.common.app.FullScreenListener;
import com.tf.thinkdroid.common.spopup.PopupWidget;
import com.tf.thinkdroid.common.util.TextSelectionResources;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.common.widget.ItemStateController;
import com.tf.thinkdroid.common.widget.MenuActionHandler;
import com.tf.thinkdroid.common.widget.track.TrackChangeListener;
import com.tf.thinkdroid.common.widget.track.TrackDrawable;
import com.tf.thinkdroid.show.action.ActionMenuAction;
import com.tf.thinkdroid.show.action.BeginAction;
import com.tf.thinkdroid.show.action.CommentButtonAction;
import com.tf.thinkdroid.show.action.CopyAction;
import com.tf.thinkdroid.show.action.DeleteCommentAction;
import com.tf.thinkdroid.show.action.EndAction;
import com.tf.thinkdroid.show.action.FindTextAction;
import com.tf.thinkdroid.show.action.PrintAction;
import com.tf.thinkdroid.show.action.ShapeImageAction;
import com.tf.thinkdroid.show.action.SlideImageAction;
import com.tf.thinkdroid.show.action.FlowButtonAction;
import com.tf.thinkdroid.show.action.FlowViewAction;
import com.tf.thinkdroid.show.action.InputModeAction;
import com.tf.thinkdroid.show.action.MenuAction;
import com.tf.thinkdroid.show.action.NewCommentAction;
import com.tf.thinkdroid.show.action.NextSlideAction;
import com.tf.thinkdroid.show.action.PasteAction;
import com.tf.thinkdroid.show.action.PlayAction;
import com.tf.thinkdroid.show.action.PreviousSlideAction;
import com.tf.thinkdroid.show.action.SearchAction;
import com.tf.thinkdroid.show.action.SecondBeginAction;
import com.tf.thinkdroid.show.action.SecondEndAction;
import com.tf.thinkdroid.show.action.SendAction;
import com.tf.thinkdroid.show.action.ShareAction;
import com.tf.thinkdroid.show.action.SlideShowStartAction;
import com.tf.thinkdroid.show.animation.ShowFlags;
import com.tf.thinkdroid.show.animation.SlideShowController;
import com.tf.thinkdroid.show.common.view.FlowViewScroller;
import com.tf.thinkdroid.show.common.view.PreviewSlideView;
import com.tf.thinkdroid.show.common.view.ZoomScrollView;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;
import com.tf.thinkdroid.show.comment.CommentHitTester;
import com.tf.thinkdroid.show.comment.CommentTrackView;
import com.tf.thinkdroid.show.comment.CommentUIManager;
import com.tf.thinkdroid.show.doc.DocumentSession;
import com.tf.thinkdroid.show.text.action.DictionaryAction;
import com.tf.thinkdroid.show.text.action.TextColorAction;
import com.tf.thinkdroid.show.text.action.TextFontAction;
import com.tf.thinkdroid.show.text.action.TranslationAction;
import com.tf.thinkdroid.show.text.action.WikiAction;
import com.tf.thinkdroid.show.tracker.FlowTrackAdapter;
import com.tf.thinkdroid.show.tracker.FlowTracker;
import com.tf.thinkdroid.show.tracker.ShapeTracker;
import com.tf.thinkdroid.show.view.DeferredRefreshListener;
import com.tf.thinkdroid.show.view.SelectionTrackListener;
import com.tf.thinkdroid.show.view.ToggleClickListener;
import com.tf.thinkdroid.show.view.animation.SlideAnimations;
import com.tf.thinkdroid.show.widget.FadeOverlayController;
import com.tf.thinkdroid.show.widget.ShowScrollView;
import com.tf.thinkdroid.show.widget.SlideShowControls;
import com.tf.thinkdroid.show.widget.SlideView;
import com.tf.thinkdroid.show.widget.TrackerSwitchListener;
import com.tf.thinkdroid.show.widget.adapter.ShapeTrackAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Viewer activity that also acts as the MenuActionHandler for its own ActionMenu, so
 * onItemSelected is called back with that menu.
 */
public class ShowViewerActivity extends ShowActivity implements MenuActionHandler
{
    /**
     * Read only by updatePreviewVisibility: the side preview panel shows only when this is true
     * and the screen is in landscape.
     */
    public boolean previewEnabled = false;
 
    /**
     * After base creation, turns on vertical page scrolling and installs a full-screen listener
     * that ignores mode changes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);

        this.verticalPageScrolling = true;
        this.frameController.listener = new FullScreenListener() {
            public final void onModeChanged(boolean on)
            {
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        // The base menu is populated first, and show_menu is inflated into the same Menu
        // afterwards.
        super.onCreateOptionsMenu(menu);

        this.getMenuInflater().inflate(R.menu.show_menu, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // Search is offered only when the document has at least one text run. A missing session or
        // an empty or null run list leaves it disabled.
        boolean isDocumentSearchable = false;
        final DocumentSession session = this.slideState.getDocument().session;
        if (session != null) {
            ArrayList textRuns = RunBase.getTextRuns(session.doc);
            if (null != textRuns && textRuns.size() > 0) {
                isDocumentSearchable = true;
            }
        }
        searchItem.setEnabled(isDocumentSearchable);
        // Alpha 255 draws the icon fully opaque and 64 dims it, so a disabled search item looks
        // inactive.
        searchItem.getIcon().setAlpha(isDocumentSearchable ? 255 : 64);

        final MenuItem prevMenuItem = menu.findItem(R.id.action_previous);
        final MenuItem nextMenuItem = menu.findItem(R.id.action_next);
        // Previous and next match buttons stay hidden until the search view expands and are hidden
        // again when it collapses.
        prevMenuItem.setVisible(false);
        nextMenuItem.setVisible(false);

        if (searchItem != null) {
            // Expanding and collapsing act as a pair: expand hides the other action items and
            // collapse shows them again. flow_button is only touched in portrait and
            // menu_flow_view only when useFlowMode is set, which matches where initializeView and
            // refreshZoom show those items.
            searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    // Keeps the action bar on screen for the whole search, so the query field and
                    // match buttons stay reachable.
                    frameController.setAlwaysShowActionBar(true);
                    prevMenuItem.setVisible(true);
                    nextMenuItem.setVisible(true);
                    MenuItem inputModeItem = menu.findItem(R.id.menu_find);
                    if (null != inputModeItem) {
                        inputModeItem.setVisible(false);
                    }
                    inputModeItem = menu.findItem(R.id.menu_input_mode);
                    if (null != inputModeItem) {
                        inputModeItem.setVisible(false);
                    }
                    inputModeItem = menu.findItem(R.id.menu_insert);
                    if (null != inputModeItem) {
                        inputModeItem.setVisible(false);
                    }
                    inputModeItem = menu.findItem(R.id.menu_edit);
                    if (null != inputModeItem) {
                        inputModeItem.setVisible(false);
                    }
                    if (portrait) {
                        inputModeItem = menu.findItem(R.id.flow_button);
                        if (null != inputModeItem) {
                            inputModeItem.setVisible(false);
                        }
                    }
                    if (useFlowMode) {
                        inputModeItem = menu.findItem(R.id.menu_flow_view);
                        if (null != inputModeItem) {
                            inputModeItem.setVisible(false);
                        }
                    }
                    inputModeItem = menu.findItem(R.id.comment_button);
                    if (null != inputModeItem) {
                        inputModeItem.setVisible(false);
                    }
                    inputModeItem = menu.findItem(R.id.action_share);
                    if (null != inputModeItem) {
                        inputModeItem.setVisible(false);
                    }
                    inputModeItem = menu.findItem(R.id.action_paste);
                    if (null != inputModeItem) {
                        inputModeItem.setVisible(false);
                    }

                    // While searchMode is true, onItemSelected leaves items alone and refreshZoom
                    // posts doAutoSave, which refreshes the find results.
                    getFlowController().searchMode = true;

                    return true;
                }
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Lets the action bar hide again under the frame controller's normal rules
                    // once search closes.
                    frameController.setAlwaysShowActionBar(false);
                    prevMenuItem.setVisible(false);
                    nextMenuItem.setVisible(false);
                    MenuItem inputModeItem = menu.findItem(R.id.menu_find);
                    if (null != inputModeItem) {
                        inputModeItem.setVisible(true);
                    }
                    inputModeItem = menu.findItem(R.id.menu_input_mode);
                    if (null != inputModeItem) {
                        inputModeItem.setVisible(true);
                    }
                    if (portrait) {
                        inputModeItem = menu.findItem(R.id.flow_button);
                        if (null != inputModeItem) {
                            inputModeItem.setVisible(true);
                        }
                    }
                    if (useFlowMode) {
                        inputModeItem = menu.findItem(R.id.menu_flow_view);
                        if (null != inputModeItem) {
                            inputModeItem.setVisible(true);
                        }
                    }
                    inputModeItem = menu.findItem(R.id.comment_button);
                    if (null != inputModeItem) {
                        inputModeItem.setVisible(true);
                    }
                    inputModeItem = menu.findItem(R.id.action_share);
                    if (null != inputModeItem) {
                        inputModeItem.setVisible(true);
                    }
                    inputModeItem = menu.findItem(R.id.action_paste);
                    if (null != inputModeItem) {
                        inputModeItem.setVisible(true);
                    }
                    inputModeItem = menu.findItem(R.id.menu_insert);
                    if (null != inputModeItem) {
                        inputModeItem.setVisible(true);
                    }
                    inputModeItem = menu.findItem(R.id.menu_edit);
                    if (null != inputModeItem) {
                        inputModeItem.setVisible(true);
                    }
                    // Search mode ends before any other clean-up, so later refreshZoom and
                    // onItemSelected calls manage the items normally again.
                    getFlowController().searchMode = false;

                    // Removes search side effects: the flow overlay is hidden, the highlighted
                    // match is dropped, and passing null with true to applySelection clears the
                    // slide selection.
                    getFlowController().hideOverlay();
                    final Action findTextAction = getCallback(R.id.action_find_text);
                    if (findTextAction instanceof FindTextAction) {
                        FindTextAction findText = (FindTextAction)findTextAction;
                        findText.clearCurrentMatch();
                    }

                    if (null != slideState) {
                        slideState.applySelection(null, true);
                    }
                    return true;
                }
            });
            // The SearchView is the item's action view. It is kept in a field so the option
            // handlers can clear its focus after each jump.
            this.searchView = (SearchView) searchItem.getActionView();
            this.searchView.setQueryHint(getString(R.string.action_search));

            if (null != searchView) {
                // Submit stores the query and calls onToggle, the same call the next button makes,
                // so pressing enter jumps to the next match. Clearing focus then moves input away
                // from the query field.
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        Action findTextAction = getCallback(R.id.action_find_text);
                        if (findTextAction instanceof FindTextAction) {
                            FindTextAction findText = (FindTextAction)findTextAction;
                            findText.onSetText(query);
                            findText.onToggle();
                            if (null != searchView) {
                                searchView.clearFocus();
                            }
                        }
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Each edit updates the stored search text, but no search runs until
                        // submit or a match button is pressed.
                        Action findTextAction = getCallback(R.id.action_find_text);
                        if (findTextAction instanceof FindTextAction) {
                            FindTextAction findText = (FindTextAction)findTextAction;
                            findText.onSetText(newText);
                        }

                        // Match buttons follow the query text. For example, typing "a" enables
                        // both, and deleting back to "" disables them and greys their icons
                        // through setMenuItemEnabled.
                        if (null != newText && newText.length() != 0) {
                            setMenuItemEnabled(menu.findItem(R.id.action_previous), true);
                            setMenuItemEnabled(menu.findItem(R.id.action_next), true);
                        } else {
                            setMenuItemEnabled(menu.findItem(R.id.action_previous), false);
                            setMenuItemEnabled(menu.findItem(R.id.action_next), false);
                        }
                        return true;
                    }
                });
            }
        }

        // Stored so onSearchRequested can find and expand the search item later. It stays null
        // until this method has run.
        this.menu = menu;
        return true;
    }

    private Menu menu = null;
    SearchView searchView;

    /**
     * The previous and next match buttons go straight to the find-text action. Other ids are
     * handled by their own Action when getCallback can build one; otherwise the base class handles
     * them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        final int itemId = item.getItemId();
        boolean handled = false;
        if (itemId == R.id.action_previous) {
            final Action findTextAction = getCallback(R.id.action_find_text);
            if (findTextAction instanceof FindTextAction) {
                FindTextAction findText = (FindTextAction)findTextAction;
                // The previous match button calls onFinished, and the next button calls onToggle.
                // Both then clear the SearchView's focus.
                findText.onFinished();
                if (null != searchView) {
                    searchView.clearFocus();
                }
            }
            handled = true;
        } else if (itemId == R.id.action_next) {
            final Action findTextAction = getCallback(R.id.action_find_text);
            if (findTextAction instanceof FindTextAction) {
                FindTextAction findText = (FindTextAction)findTextAction;
                findText.onToggle();
                if (null != searchView) {
                    searchView.clearFocus();
                }
            }
            handled = true;
        } else if (getCallback(itemId) != null) {
            handled = getMenuItemListener(itemId).onMenuItemClick(item);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);

      // initialize the text selection resources after the activity is created
      TextSelectionResources.init(this);
    }

    /**
     * A search request expands the search action view on API 14 and later, once the options menu
     * exists. That runs the expand listener above. The method returns true in every case.
     */
    @Override
    public boolean onSearchRequested() {
        super.onSearchRequested();
        if (Build.VERSION.SDK_INT >= 14 && menu != null) {
            menu.findItem(R.id.action_search).expandActionView();
        }
        return true;
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.show_viewer;
    }

    /**
     * The flow overlay is closed before the base class switches slides, so it never stays open
     * over another slide. The notes title is then refreshed for the new slide.
     */
    @Override
    protected final void onSlideChanged(int newIndex, int oldIndex, boolean fromUser, boolean animate)
    {
        if (getFlowController().isOverlayVisible()) {
            getFlowController().setOpen(false);
        }
        super.onSlideChanged(newIndex, oldIndex, fromUser, animate);
        updateTitle2();
    }

    /**
     * Shared by onKeyDown and onKeyUp. With the flow view active, only key-up events change
     * slides. Every other event, including key-down in the flow view, goes to the else branch,
     * where directional keys may be passed to the touch handler.
     */
    private boolean handleKeyEvent(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        final SlideNavigator slideState = this.slideState;

        if (ShowFlags.flowViewActive && event.getAction() == KeyEvent.ACTION_UP) {
            // -1 means no slide change, and the event is then reported as unhandled. For example,
            // DPAD_UP on slide 0 computes 0 - 1 = -1, so nothing moves and the caller passes the
            // key to the base class.
            int moveSlideIndex = -1;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_PAGE_UP:
                    moveSlideIndex = getSlideState().slideIndex - 1;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    // While a slide show runs, moving down either advances both the navigator and
                    // the animation controller or, during auto-play, skips the current animation.
                    // These paths leave moveSlideIndex at -1, so the key is still reported as
                    // unhandled.
                    if (isSlideShowRunning()) {
                        final SlideShowController animationManager = getAnimationManager();
                        if (!animationManager.isAutoPlaying()) {
                            getSlideState().nextSlide(true);
                            scheduleHideControls();
                            animationManager.nextSlide();
                        } else {
                            animationManager.skipAnimation();
                        }
                    } else {
                        moveSlideIndex = getSlideState().slideIndex + 1;
                    }
                    break;
                case KeyEvent.KEYCODE_MOVE_HOME:
                    moveSlideIndex = 0;
                    break;
                // END goes to the last index, slide count minus one. For example, 12 slides give
                // index 11. During a slide show it also advances the animation, or skips it during
                // auto-play.
                case KeyEvent.KEYCODE_MOVE_END:
                    if (isSlideShowRunning()) {
                        final SlideShowController animationManager = getAnimationManager();
                        if (!animationManager.isAutoPlaying()) {
                            getSlideState().goToSlide(getSlideState().getDocument().session.getSlideCount() - 1);
                            scheduleHideControls();
                            animationManager.nextSlide();
                        } else {
                            animationManager.skipAnimation();
                        }
                    } else {
                        moveSlideIndex = slideState.getDocument().session.getSlideCount() - 1;
                    }
                    break;
            }
            if (moveSlideIndex != -1) {
                handled = true;
                slideState.goToSlide(moveSlideIndex);
                if (ShowFlags.flowViewActive) {
                    // Re-positions the flow view so it shows the slide that was just selected.
                    this.getFlowSlideView().setPositioning();
                }
            }
        } else {
            if (this.getToolbarController() != null) {
                // keep directional keys from moving the focus in the viewer
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_MOVE_HOME:
                    case KeyEvent.KEYCODE_MOVE_END:
                    case KeyEvent.KEYCODE_PAGE_UP:
                    case KeyEvent.KEYCODE_PAGE_DOWN:
                        // Keys are only passed on when runState is 1. If the flow overlay is
                        // visible, the break leaves handled false, so the overlay does not consume
                        // the key here.
                        if (this.runState == 1) {
                            if (this.getFlowController().isOverlayVisible()) {
                                break;
                            } else {
                                this.getToolbarController().onKey(null, keyCode, event);
                                handled = true;        
                            }
                        }
                        break;
                }
            }
        }

        return handled;
    }

    /**
     * Attaches the two trackers to the SlideView that is the first child of the slide container: a
     * shape tracker in slot 0 and a comment tracker in slot 1. If the container is missing, empty
     * or holds another kind of view, nothing is attached. Each call creates new tracker objects.
     */
    private void setupTrackers()
    {
        final ViewGroup curPortraitSlideViewGroup = slideViewGroup();

        if ((curPortraitSlideViewGroup != null) && (curPortraitSlideViewGroup.getChildCount() > 0)) {
            View childView = curPortraitSlideViewGroup.getChildAt(0);
            if (childView instanceof SlideView) {
                SlideView curSlideView = (SlideView) childView;
                ShapeTrackAdapter shapeAdapter = new ShapeTrackAdapter(curSlideView);
                
                // set view tracker
                ShapeTracker shapeTracker = new ShapeTracker(this,
                        shapeAdapter, (int) (DisplayConfig.scale * 0.05F), curSlideView);
                // When the tracked shape changes, the slide selection is replaced by the new
                // shape's ID, or by an empty list when the tracker is cleared. A flow overlay
                // showing the shape that was just left is hidden.
                shapeTracker.changeListener = new TrackChangeListener() {
                    public void onTrackChanged(Object oldTarget, Object target) {
                        IShape oldShape = (IShape)oldTarget;
                        IShape shape = (IShape)target;
                        ArrayList<Long> selectedISIDs = new ArrayList<Long>();
                        if (shape != null) {
                            selectedISIDs.add(Long.valueOf(shape.getShapeID()));
                        }
                        slideState.applySelection(selectedISIDs, false);
                        
                        if (getFlowController().isOverlayVisible()) {
                            IShape flowOverlayShape = getFlowController().getOverlayShape();
                            if (oldShape != null && flowOverlayShape.equals(oldShape)) {
                                getFlowController().hideOverlay();
                            }
                        }
                    };
                };

                CommentHitTester commentAdapter = new CommentHitTester(curSlideView);
                final CommentUIManager commentManager = this.getCommentManager();
                CommentTrackView commentTracker = new CommentTrackView(this, commentAdapter);
                commentTracker.setListener(commentManager);
                // Maps the tracked comment to its key. No comment is sent as ID 0, which tells the
                // navigator to select no comment.
                commentTracker.changeListener = new TrackChangeListener() {
                    public void onTrackChanged(Object oldTarget, Object target) {
                        final ShowComment comment = (ShowComment)target;
                        long commentID = comment == null ? 0 : comment.getKey();
                        slideState.selectComment(commentID, false);
                    }
                };

                // Slot numbers matter: refreshZoom reads getTracker(0) as the shape tracker when
                // it clears the selection for an action mode.
                curSlideView.setTracker(0, shapeTracker);
                curSlideView.setTracker(1, commentTracker);

                // The new tracker starts on the first shape of the current shape range, or on no
                // target when the range is empty, so a selection survives the slide view swap.
                ShapeList listShape = this.getCurrentShapeRange();
                if (listShape.size() > 0) {
                    shapeTracker.setTarget(listShape.takeAt(0));
                } else {
                    shapeTracker.setTarget((IShape) null);
                }

                // Redraws the tracker graphics once the trackers and their target are in place.
                curSlideView.refreshTrackerPicture();

                // The comment UI is hidden only when tracking moves away from a comment tracker to
                // a different kind of tracker. Moving between comment trackers leaves it open.
                curSlideView.trackerListener = new TrackerSwitchListener() {
                    @Override
                    public void onSlideSelected(TrackDrawable clearedTracker,
                            TrackDrawable newTracker) {
                        if (clearedTracker instanceof CommentTrackView
                                && (newTracker instanceof CommentTrackView == false)) {
                            getCommentManager().hide();
                        }
                    }
                };
            }
        }
    }
    
    /** The group holding the active slide view, whether it came with an animated change or without. */
    private ViewGroup slideViewGroup() {
        return (ViewGroup) findViewById(R.id.slide_view_container);
    }

    /**
     * Counterpart of setupTrackers. It must run before the current slide view is replaced so the
     * old view does not keep its trackers.
     */
    private void clearTrackers()
    {
        final ViewGroup curViewGroup = slideViewGroup();
        if (curViewGroup != null) {
            View curSlideView = curViewGroup.getChildAt(0);
            if (curSlideView instanceof SlideView) {
                ((SlideView)curSlideView).clearTrackers();
            }
        }
    }

    @Override
    protected final void initializeView()
    {
        super.initializeView();
        // From API 11 on, the slide and side preview panels use software layers instead of
        // hardware layers.
        if(Build.VERSION.SDK_INT >= 11) {
            final View slidepanel = this.findViewById(R.id.slide_panel);
            if(slidepanel != null) {
                slidepanel.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            final View previewpanel = this.findViewById(R.id.side_preview_panel);
            if(previewpanel != null) {
                previewpanel.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
        
        // The touch handler and zoom controller are created here if not done yet. The zoom
        // controller call is made only for that effect, and its result is not used.
        ShowTouchHandler toolbarController = this.getToolbarController();
        this.getZoomController();

        // Touch, key and generic motion events on the flow scroller all go to the same touch
        // handler as the portrait scroll view below.
        final FlowViewScroller flowViewScroller = (FlowViewScroller) findViewById(R.id.show_ui_flow_scroller);
        flowViewScroller.setVerticalScrollBarEnabled(true);
        flowViewScroller.setOnTouchListener(toolbarController);
        flowViewScroller.setOnKeyListener(toolbarController);
        flowViewScroller.setOnGenericMotionListener(toolbarController);

        // The flow view is both the scroller's content and one of its scroll listeners, so it
        // learns about every scroll position change.
        final FlowSlideView flowView = (FlowSlideView) findViewById(R.id.show_ui_flow);
        flowViewScroller.setContent(flowView);
        flowViewScroller.addScrollListener(flowView);
        {
            // The flow view gets its own tracker overlay, and selection changes from it are
            // handled by a SelectionTrackListener bound to this activity.
            FlowTrackAdapter flowTrackAdapter = new FlowTrackAdapter(flowView);
            flowView.trackOverlay = new FlowTracker(this, flowTrackAdapter);
            flowView.trackOverlay.changeListener = new SelectionTrackListener(this);
        }

        // The side preview is read-only: slides can't be edited or rearranged. It listens to both
        // its zoom view's scrolling and the navigator's slide changes.
        SlideNavigator slideState = getSlideState();
        final ZoomScrollView zsvPreview = (ZoomScrollView) this.findViewById(R.id.panel_preview_zoomView);
        final PreviewSlideView slvPreview = (PreviewSlideView) this.findViewById(R.id.panel_preview_slideView);
        zsvPreview.setContent(slvPreview);
        slvPreview.setSlidesEditable(false);
        slvPreview.setSupportArranging(false);
        slvPreview.setScale(1.0f);
        slvPreview.setOnLongClickListener(slvPreview);
        zsvPreview.addScrollListener(slvPreview);
        slideState.addSlideListener(slvPreview);

        // The portrait scroll view has zoom turned off and sends input to the touch handler. Size
        // changes are handled by a DeferredRefreshListener.
        ShowScrollView portraitScrollView = (ShowScrollView)this.findViewById(R.id.show_scroll_view);
        if (null != portraitScrollView) {
            portraitScrollView.zoomEnabled = false;
            portraitScrollView.setOnTouchListener(toolbarController);
            portraitScrollView.setOnKeyListener(toolbarController);
            portraitScrollView.setOnGenericMotionListener(toolbarController);
            portraitScrollView.setOnSizeChangeListener(new DeferredRefreshListener(this));
        }

        slideState = getSlideState();
        // The full-screen preview is set up like the side preview, but with orientation 1, a
        // full-screen flag and the BitmapPool cache for its images.
        final ZoomScrollView zsvPreviewFullScreen = (ZoomScrollView) this.findViewById(R.id.full_preview_zoomView);
        final PreviewSlideView slvPreviewFullScreen = (PreviewSlideView) this.findViewById(R.id.full_preview_slideView);
        slvPreviewFullScreen.setOrientation(1);
        zsvPreviewFullScreen.setContent(slvPreviewFullScreen);
        slvPreviewFullScreen.setSlidesEditable(false);
        slvPreviewFullScreen.setSupportArranging(false);
        slvPreviewFullScreen.setScale(1.0f);
        slvPreviewFullScreen.setBitmapCache(BitmapPool.getInstance().getCache());
        slvPreviewFullScreen.setUseInFullScreen(true);
        zsvPreviewFullScreen.addScrollListener(slvPreviewFullScreen);
        slideState.addSlideListener(slvPreviewFullScreen);

        ToggleButton imgButton = (ToggleButton) this.findViewById(R.id.btnShowImage);
        if (imgButton != null) {
            imgButton.setOnClickListener(new ToggleClickListener(this, imgButton));
        }

        // Runs the orientation layout once before the action menu items are added below.
        refreshZoom();
        ActionMenu actionMenu = this.getWidgetHolder();
        actionMenu.setInteractive(true);

        Resources res = this.getResources();

        ItemStateController itemStateController = this.getActionBarManager();

        actionMenu.setOnItemClickListener(this);
        // Whether the flow button exists at all depends on the flow state's supported flag, read
        // once here.
        boolean hasIMEMode = this.getFlowState().supported;

        if (actionMenu != null) {

            if (!this.fullScreenMode) {
                actionMenu.setIconResource(8);
            }

            actionMenu.addItemWithId(R.id.menu_input_mode,
                        res.getString(R.string.sv_menu_input_mode),
                        res.getDrawable(R.drawable.ft_menu_touch), true);

            actionMenu.addItemWithId(R.id.menu_find,
                        res.getString(R.string.action_find_text),
                        res.getDrawable(R.drawable.eui_search_item), true);

            // Registering ids with the dispatcher lets later setEnabled and setItemVisibility
            // calls reach the action menu. flow_button is only registered when it is also added.
            if (itemStateController instanceof ShowMenuStateDispatcher) {
                final ShowMenuStateDispatcher msd = (ShowMenuStateDispatcher)itemStateController;
                if (hasIMEMode) {
                    msd.register(R.id.flow_button, actionMenu);
                }
                msd.register(R.id.menu_input_mode, actionMenu);
                msd.register(R.id.menu_flow, actionMenu);
                msd.register(R.id.menu_find, actionMenu);
                msd.register(R.id.action_share, actionMenu);
                msd.register(R.id.action_paste, actionMenu);
                msd.register(R.id.action_find_text, actionMenu);
            }

            // The flow button icon follows the flow state: the touch icon when editable, the mouse
            // icon otherwise. refreshZoom applies the same rule when it updates the button later.
            if (hasIMEMode) {
                int nRemoteCtrlIcon = -1;
                if (this.getFlowState().editable) {
                    nRemoteCtrlIcon = R.drawable.menu_flow_touch;
                } else {
                    nRemoteCtrlIcon = R.drawable.menu_flow_mouse;
                }
                actionMenu.addItemWithDrawable(R.id.flow_button,
                        res.getString(R.string.change_touch_controller),
                        res.getDrawable(nRemoteCtrlIcon), true);
            }

            actionMenu.addItemWithDrawable(R.id.action_share,
                        res.getString(R.string.action_share),
                        res.getDrawable(R.drawable.menu_share), true);
                        
            actionMenu.addItemWithDrawable(R.id.comment_button,
                    res.getString(R.string.comment),
                    res.getDrawable(R.drawable.menu_flow_comment), true);
            // The flow view item exists only in flow mode, which is why the search listeners guard
            // menu_flow_view with the same flag.
            if(useFlowMode) {
                actionMenu.addItemWithDrawable(R.id.menu_flow_view,
                        res.getString(R.string.flow_view),
                        res.getDrawable(R.drawable.menu_flow_view), true);
            }
            actionMenu.addItemWithDrawable(R.id.action_paste,
                        res.getString(R.string.action_paste),
                        res.getDrawable(R.drawable.menu_paste), true);

            // item status
            ItemStateController state = getActionBarManager();
            state.setEnabled(R.id.menu_input_mode, true);
            state.setEnabled(R.id.menu_find, true);
            // The flow button can be shown only when flow is supported: visible in portrait, gone
            // in landscape. It is enabled in both cases.
            if (ShowFlags.flowSupported) {
                if(portrait) {
                    state.setItemVisibility(R.id.flow_button, View.VISIBLE);
                }else {
                    state.setItemVisibility(R.id.flow_button, View.GONE);
                }
                state.setEnabled(R.id.flow_button, true);
            }
        }
        loadDictionary();
    }

    /**
     * Rebuilds the layout for the current orientation and flow state. Portrait with the flow view
     * active shows the flow container. Portrait without it shows the slide and preview panels with
     * weights 1 and 2 and a portrait margin. Landscape shows the slide container with both weights
     * 0, and the side preview follows updatePreviewVisibility.
     */
    @Override
    public final void refreshZoom()
    {
        super.refreshZoom();
        int margin = (int) this.getResources().getDimension(R.dimen.transition_margin);
        int weight1 = 0;
        int weight2 = 0;
        View renewView = null;

        // In portrait, the landscape controls are always hidden. In landscape they are shown only
        // when settingsChanged is set, and are otherwise left as they are.
        if (this.portrait) {
            this.landscapeControls.setVisibility(View.GONE);

            if (ShowFlags.flowViewActive == true) {
                this.setFlowViewVisibility(View.VISIBLE);
                setPanelVisibility(View.GONE);
                renewView = this.flowContainer;
            } else {
                margin = (int)this.getResources().getDimension(R.dimen.portrait_transition_margin);
                weight1 = 1;
                weight2 = 2;
                this.setFlowViewVisibility(View.GONE);
                setPanelVisibility(View.VISIBLE);

                renewView = this.slideContainer;
                this.updateTitle2();

            }
        } else {
            if (this.settingsChanged) {
                this.landscapeControls.setVisibility(View.VISIBLE);
            }

            this.setFlowViewVisibility(View.GONE);
            setPanelVisibility(View.VISIBLE);

            renewView = this.slideContainer;
        }
        this.updatePreviewVisibility();
        
        LinearLayout.LayoutParams lpSlideView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, weight1);
        // The same margin goes on all four sides of the slide panel. The preview panel gets no
        // margin.
        lpSlideView.setMargins(margin, margin, margin, margin);
        LinearLayout.LayoutParams lpPreviewView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, weight2);
        View slidePanelView = this.findViewById(R.id.slide_panel);
        View previewPanelView = this.findViewById(R.id.preview_panel);
        
        slidePanelView.setLayoutParams(lpSlideView);
        previewPanelView.setLayoutParams(lpPreviewView);

        // renewView is the flow container or the slide container chosen above, and becomes the
        // active container view.
        setContainerView(renewView);

        ItemStateController itemStateController = this.getActionBarManager();
        ActionMenu actionMenu = this.getWidgetHolder();
        // Outside search mode in portrait with flow support, the flow button's title and icon
        // follow the editable flag, and the comment button shows only when editable. In search
        // mode these items are left alone so they stay hidden. In every other case the flow button
        // is hidden and the comment button shown.
        if (itemStateController != null && actionMenu != null) {
            if (this.getFlowState().supported == true && portrait) {
                boolean isFlowView = this.getFlowState().editable;
                if (!this.getFlowController().searchMode) {
                    itemStateController.setItemVisibility(R.id.flow_button, View.VISIBLE);
                    actionMenu.setItemTitle(R.id.flow_button, 
                        this.getResources().getString(isFlowView ? R.string.change_touch_controller : R.string.change_remote_controller));

                    int iconRes = isFlowView ? R.drawable.menu_flow_touch
                            : R.drawable.menu_flow_mouse;

                    final ShowMenuStateDispatcher msd = (ShowMenuStateDispatcher)itemStateController;
                    final ItemStateController flowButtonDispatcher = (ItemStateController) msd.itemDispatchers.lookup(R.id.flow_button);
                    if (msd.defaultDispatcher != null) {
                        ItemStateController inputModeDispatcher = msd.defaultDispatcher;
                    }

                    // The icon resource goes to setItemSpacing on the dispatcher registered for
                    // flow_button, if one was registered.
                    if (null != flowButtonDispatcher) {
                        ((ActionMenu) flowButtonDispatcher).setItemSpacing(R.id.flow_button, iconRes);
                    }

                    if (isFlowView) {
                        actionMenu.setItemVisibility(R.id.comment_button, View.VISIBLE);
                    } else {
                        actionMenu.setItemVisibility(R.id.comment_button, View.GONE);
                    }
                }
            } else {
                itemStateController.setItemVisibility(R.id.flow_button, View.GONE);
                actionMenu.setItemVisibility(R.id.comment_button, View.VISIBLE);
            }
            actionMenu.recycle();
        }
                
        // Entering or leaving the flow view ends any open action mode. The shape tracker's target
        // is cleared first, and the field is set to null so the mode is not finished twice.
        if((ShowFlags.flowViewActive || ShowFlags.flowViewChanging) && (null != actionMode)) {
            SlideView slideView = getActiveSlideView();
            if (null != slideView) {
                TrackDrawable tracker = slideView.getTracker(0);
                if (tracker != null) {
                    tracker.setTarget(null);
                }
            }
            
            actionMode.finish();
            actionMode = null;
        }

        if (getFlowController().searchMode) {
            postOnUi(new Runnable() {
                public void run() 
                {
                    doAutoSave();
                }
            });
        }
    }

    /**
     * The slide panel takes the given visibility as it is. The preview panel takes it only in
     * portrait. For example, VISIBLE in landscape shows the slide panel and hides the preview
     * panel.
     */
    private void setPanelVisibility(int visibility)
    {
    	final View slidePanelView = findViewById(R.id.slide_panel);
        slidePanelView.setVisibility(visibility);
        
        if (!this.portrait) {
            visibility = View.GONE;
        }
        View previewPanelView = findViewById(R.id.preview_panel);
        previewPanelView.setVisibility(visibility);
    }

    /**
     * Shows the current slide's notes title in the title bar. It runs only in portrait with the
     * flow view inactive, and it needs both the text view and a current slide. A null or empty
     * notes title leaves the text blank.
     */
    private void updateTitle2()
    {
        if (!this.portrait || ShowFlags.flowViewActive) {
            return;
        }

        TextView tv = (TextView)this.findViewById(R.id.titlebar_title3);
        if (null != tv && null != this.getCurrentSlide()) {
        	Slide curSlide = this.getCurrentSlide();
        	if (curSlide != null) {
        		String slideInfo = curSlide.getNotesTitle();
                if (slideInfo == null || slideInfo == "") {
                	tv.setText("");
                } else {
                	tv.setText(slideInfo);
                }
        	}
        }
    }

    /**
     * Swaps the slide view with no animation, and clears and rebuilds the trackers around the
     * swap.
     */
    @Override
    public void changeActiveSlideView_WithoutTransition(View newSlideView)
    {
    	clearTrackers();

        super.changeActiveSlideView_WithoutTransition(newSlideView);

		setupTrackers();
    }

    @Override
    protected final void animateSlideChange(View newSlideView, Boolean fwd, Boolean horizontal)
    {
        // The container's first child is treated as the current slide view.
        // clearDisappearingChildren first removes any views still animating out of it from an
        // earlier change.
        FrameLayout parent = (FrameLayout) this.findViewById(R.id.slide_view_container);
        if (parent != null) {
            parent.clearDisappearingChildren();

            View slideView = parent.getChildAt(0);

            // Nothing happens when the new view is already the current child, so trackers and
            // animations are not restarted for the same slide.
            if (newSlideView == null || !newSlideView.equals(slideView)) {
            	clearTrackers();
                getFlowController().setOpen(false);

                // The saved animation preference selects which animation set
                // SlideAnimations.create builds.
                int iAnimationType = ShowPreferences.getPreferredInt(this);
                
                int nNewWidth; 
                int nNewHeight; 
                if (newSlideView != null) {
                    nNewWidth = newSlideView.getWidth();
                    nNewHeight = newSlideView.getHeight();
                } else {
                    nNewHeight = 0;
                    nNewWidth = 0;
                }
                // wasPaused is cleared when the new view has no size yet or there is no outgoing
                // view. Below, the new view is animated only when wasPaused is already true, and
                // otherwise the flag is set. For example, the first change into an empty container
                // shows the slide without animation and arms the next change.
                if (nNewWidth == 0 || nNewHeight == 0 || slideView == null) {
                    wasPaused = false;
                }

                if (newSlideView != null) {

                    // A view can belong to only one parent, so the new view has its animation
                    // cleared and is detached from any previous parent before it is added here.
                    final ViewParent viewParent = newSlideView.getParent();
                    if(viewParent != null && viewParent instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) viewParent;
                        newSlideView.setAnimation(null);
                        viewGroup.removeView(newSlideView);
                    }
                    parent.addView(newSlideView);
                    newSlideView.setVisibility(View.VISIBLE);

                    if(wasPaused) {
                        if (fwd != null) {
                            SlideAnimations slideAnimations = SlideAnimations.create(
                                    this, iAnimationType, nNewWidth, nNewHeight);
                            Animation animation;
                            // The animation index comes from direction and axis. The incoming view
                            // uses 0 or 4 going forward and 2 or 6 going back, horizontal first. A
                            // null fwd means no animation.
                            if (fwd) {
                                if (horizontal) {
                                    animation = slideAnimations.animations[0];
                                } else {
                                    animation = slideAnimations.animations[4];
                                }
                            } else {
                                if (horizontal) {
                                    animation = slideAnimations.animations[2];
                                } else {
                                    animation = slideAnimations.animations[6];
                                }

                            }
                            if(animation != null) {
                                newSlideView.startAnimation(animation);
                            }
                        }
                    } else {
                        wasPaused = true;
                    }
                }

                // The outgoing view uses the odd indices: 1 or 5 forward, 3 or 7 back. Its
                // animation gets a DetachAnimationListener on the container. The view is then
                // hidden and removed whether or not an animation ran.
                if (slideView != null) {
                    if (fwd != null) {
                        SlideAnimations slideAnimations = SlideAnimations.create(
                                this, iAnimationType, slideView.getWidth(), slideView.getHeight());
                        Animation animation;
                        if (fwd) {
                            if (horizontal) {
                                animation = slideAnimations.animations[1];
                            } else {
                                animation = slideAnimations.animations[5];
                            }
                        } else {
                            if (horizontal) {
                                animation = slideAnimations.animations[3];
                            } else {
                                animation = slideAnimations.animations[7];
                            }
                            
                        }
                        if (animation != null) {
                            animation.setAnimationListener(new DetachAnimationListener(parent));
                            slideView.startAnimation(animation);
                        }
                    }
                    slideView.setVisibility(View.GONE);
                    parent.removeView(slideView);
                }

                // After the swap, the zoom scale is reset and trackers are attached to the new
                // first child.
                this.getZoomController().initScale();
                setupTrackers();
            }
        }
    }

    /**
     * Updates menu item states when the action menu reports a selection. In search mode, items are
     * left untouched. The method always returns true.
     */
    public final boolean onItemSelected(ActionMenu menu)
    {
        if (menu != null && !(getFlowController().searchMode)) {
            // Flow view is enabled only when the session supports it and a current slide exists.
            // For example, a null session disables it.
            if (useFlowMode) {
                boolean canFlowMode = false;
                final DocumentSession session = this.getSlideState().getDocument().session;
                canFlowMode = (session != null && session.supportsFlowView());
                final Slide currentSlide = this.getCurrentSlide();
                canFlowMode = (canFlowMode && currentSlide != null);

                menu.setEnabled(R.id.menu_flow_view, canFlowMode);
            }

            try {
                // The comment button needs a notes title with non-whitespace text. For example, "
                // " trims to length 0 and disables it, as a null title does.
                boolean canSearching = this.getCurrentSlide() != null;
                if (canSearching) {
                    String sComment = this.getCurrentSlide().getNotesTitle();
                    if(sComment != null) {
                        canSearching = sComment.trim().length() != 0;
                    }
                    else {
                        canSearching = false;
                    }
                }
                menu.setEnabled(R.id.comment_button, canSearching);

                boolean isSaving;
                // Share and paste are disabled while the session is saving. Any failure while
                // reading that state is logged and counted as not saving, so the items stay
                // enabled.
                try {
                    SlideNavigator state = this.getSlideState();
                    isSaving = state.getDocument().session.isSaving();
                } catch (Throwable e) {
                    e.printStackTrace();
                    isSaving = false;
                }
                menu.setEnabled(R.id.action_share, !isSaving);
                menu.setEnabled(R.id.action_paste, !isSaving);
            }catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On a configuration change, the side bar menu is hidden if a side bar exists.
        if (null != this.sideBar)
        {
            this.sideBar.hideMenu();
        }
    }

    /**
     * The side preview, its slide view and the divider are visible only in landscape with
     * previewEnabled set. The preview is set to orientation 2 and refreshed on every call, even
     * when hidden.
     */
    public final void updatePreviewVisibility()
    {
    	int Visible = View.GONE;
        if(this.previewEnabled && !this.portrait) {
        	Visible = View.VISIBLE;
        }

        View v = findViewById(R.id.side_preview_panel);
        v.setVisibility(Visible);
        final PreviewSlideView p = (PreviewSlideView) this
                .findViewById(R.id.panel_preview_slideView);
        p.setOrientation(2);
        p.refresh();
        p.setVisibility(Visible);
        v = this.findViewById(R.id.preview_divider);
        v.setVisibility(Visible);
        
        // Positioning and scrolling are posted rather than done now, so the newly visible preview
        // is laid out before it scrolls to the current slide index.
        if(Visible == View.VISIBLE) {
            this.postOnUi(new Runnable(){
                public void run() {
                    p.setPositioning();
                    p.requestLayout();
                    p.scrollToSlide(getSlideState().slideIndex);
                }
            });
        }
    }

    /**
     * Enables or disables the item and tints its icon to match: the color filter is removed when
     * enabled, and the icon is tinted solid grey with SRC_IN when disabled. Items without an icon
     * only change their enabled state.
     */
    public static void setMenuItemEnabled(final MenuItem item, final boolean enabled)
    {
       item.setEnabled(enabled);
       Drawable icon = item.getIcon();
       if (null != icon)
       {
           if (enabled)
           {
               icon.clearColorFilter();
           }
           else
           {
               icon.setColorFilter(0xff888888, PorterDuff.Mode.SRC_IN);
           }
       }
    }

    public final int getAnchorId() {
        return 209715;
    }
    
    /**
     * Creates the touch handler on first use and returns the same instance afterwards.
     * initializeView and handleKeyEvent depend on sharing that one handler.
     */
    @Override
    public final ShowTouchHandler getToolbarController()
    {
    	if (toolbarController == null) {
    		toolbarController = new ShowTouchHandler(this, true, false, false);	
    	}
    	return toolbarController;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During a slide show, the menu key is consumed so no menu opens.
        if (isSlideShowRunning() && keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        // Back during a slide show hides the notepad's pen toolbar when it is visible. Otherwise it
        // presses the exit button. Either way it returns true.
        if (isSlideShowRunning() && keyCode == KeyEvent.KEYCODE_BACK) {
              if (animationManager != null) {
                    SlideShowController curAnimManager = animationManager;
                    boolean isNotepadVisible = false;
                    if (curAnimManager.getNotepadController() != null) {
                        isNotepadVisible = curAnimManager.getNotepadController().isToolbarVisible();
                    }
  
                    if (isNotepadVisible) {
                      animationManager.getNotepadController().hideToolbar(View.GONE);
                      animationManager.getNotepadController().setMode(4);
                      return true;
                    }
              }
              // No visible notepad toolbar, or no animation manager, leads to the exit button, and
              // then to the final return true.
              getSlideShowControls().clickExitButton();
        }         
        else {
            // Outside a slide show, and for other keys during one, keys go to handleKeyEvent
            // first. The base class sees only keys it did not handle.
            boolean handled = handleKeyEvent(keyCode, event);

            if (!handled) {
                return super.onKeyDown(keyCode, event);
            }
            return handled;
        }
        return true;
    }

    /**
     * Key-up goes through the same handler. In the flow view, slide navigation happens only on
     * key-up.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean handled = handleKeyEvent(keyCode, event);
        if (!handled) {
            return super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    /**
     * Enters the slide show: the window becomes full screen and the action bar's show and hide
     * animation is turned off. In full-screen mode the bar's display options are saved and the bar
     * is hidden; otherwise the action menu is shown. The flow controller is closed before the base
     * class starts the show.
     */
    @Override
    public final void startSlideShow()
    {
        // fullscreen mode
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final ActionBar bar = this.getActionBar();
        final Class<? extends ActionBar> clazz = bar.getClass();
        try {
            // setShowHideAnimationEnabled is found by reflection on the bar's runtime class. If it
            // is missing or fails, the exception is logged and the slide show still starts.
            final Method method = clazz.getMethod("setShowHideAnimationEnabled", boolean.class);
            method.invoke(bar, new Object[] { false });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The saved display options are restored by stopSlideShow. Both methods check
        // fullScreenMode for this step.
        if (this.fullScreenMode) {
            this.savedDisplayOptions = bar.getDisplayOptions();
            bar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_TITLE);
            bar.hide();
        } else {
            ActionMenu actionMenu = this.getWidgetHolder();
            if (actionMenu != null) {
                actionMenu.show();
            }

            PopupWidget widget = this.popupDispatcher;
        }

        // close the slide view scaler if it's open
        if (this.getFlowController().isOpen()) {
            this.getFlowController().setOpen(false);
        }

        super.startSlideShow();

        // In the slide show controls, the pen button is hidden and, on API 16 and later, the
        // presenter button is shown.
        SlideShowControls controls = this.getSlideShowControls();
        if (controls != null) {
            controls.hidePenButton();
            if(Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT) {
                controls.showPresenterButton();
            }
        }
    }

    /**
     * Written by startSlideShow and read by stopSlideShow, in both cases only when fullScreenMode
     * is set.
     */
    private int savedDisplayOptions;

    /**
     * Undoes startSlideShow in reverse order. The full-screen flag is cleared and the action bar
     * is restored or shown. The base class stops the show, then refreshZoom rebuilds the layout
     * and the bar's show and hide animation is turned back on.
     */
    @Override
    public final void stopSlideShow()
    {
        // exit fullscreen mode
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final ActionBar bar = this.getActionBar();
        if (this.fullScreenMode) {
            bar.setDisplayOptions(this.savedDisplayOptions);
            bar.show();
        } else {
            // Outside full-screen mode, API 11 and later simply show the bar again; earlier
            // versions clear the action menu.
            if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
                bar.show();
            } else {
                ActionMenu actionMenu = this.getWidgetHolder();
                if (actionMenu != null) {
                    actionMenu.clear();
                }
            }
        }
        
        super.stopSlideShow();
        this.refreshZoom();

        final Class<? extends ActionBar> clazz = bar.getClass();
        try {
            final Method method = clazz.getMethod("setShowHideAnimationEnabled", boolean.class);
            method.invoke(bar, new Object[] { true });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the flow state is editable, the flow view is re-positioned after the layout
        // rebuild.
        if (this.getFlowState().editable) {
            FlowSlideView slideView = (FlowSlideView) this.findViewById(R.id.show_ui_flow);
            slideView.setPositioning();
        }
    }

    /**
     * Here this only asks the find-text action to search for its current match. No document saving
     * happens in this override.
     */
    @Override
    public final void doAutoSave() {
        final Action findTextAction = getCallback(R.id.action_find_text);
        if (findTextAction instanceof FindTextAction) {
            FindTextAction findText = (FindTextAction)findTextAction;
            findText.searchCurrentMatch();
        }
    }

	/**
	 * With the popup overlay showing, the first back or finish call only fades it out and the
	 * activity stays open. A later call dismisses the side bar menu and finishes.
	 */
	@Override
	public void finish() {
        FadeOverlayController popupOverlay = this.getPopupMenu();

        if (popupOverlay != null && popupOverlay.isOverlayShown()) {
            popupOverlay.fadeOutIfShown();
        } else {
            if (null != this.sideBar)
            {
                this.sideBar.dismissMenu();
            }
            super.finish();
        }
	}

    @Override
    public final void setButtonVisibility(int visibility) {
    }

    /**
     * The base class is asked first. If it returns null, a new Action is built for a known id and
     * stored with putCallback; unknown ids return null. onOptionsItemSelected relies on that null
     * to fall back to the base class.
     */
    @Override
    public final Action getCallback(int commandID)
    {
        Action callback = super.getCallback(commandID);
        if (callback == null) {
            if (commandID == R.id.action_send) {
                callback = new SendAction(this, commandID);
            } else if (commandID == R.id.action_paste) {
                callback = new PasteAction(this, commandID);
            } else if (commandID == R.id.menu_find) {
                callback = new SearchAction(this, commandID);
            } else if (commandID == R.id.action_find_text) {
                callback = new FindTextAction(this, commandID);
            } else if (commandID == R.id.show_action_print) {
                callback = new PrintAction(this, commandID);
            } else if (commandID == R.id.show_action_share) {
                callback = new ShapeImageAction(this, commandID);
            } else if (commandID == R.id.show_action_share_slide) {
                callback = new SlideImageAction(this, commandID);
            } else if (commandID == R.id.action_share) {
                callback = new ShareAction(this, commandID);
            } else if (commandID == R.id.comment_button) {
                callback = new CommentButtonAction(this, commandID);
            } else if (commandID == R.id.flow_button) {
                callback = new FlowButtonAction(this, commandID);
            } else if (commandID == R.id.menu_flow_view) {
                callback = new FlowViewAction(this, commandID);
            } else if (commandID == R.id.menu_input_mode) {
                callback = new InputModeAction(this, commandID);
            } else if (commandID == R.id.menu_dictionary) {
                callback = new DictionaryAction(this, commandID);
            } else if (commandID == R.id.menu_translation) {
                callback = new TranslationAction(this, commandID);
            } else if (commandID == R.id.menu_wiki) {
                callback = new WikiAction(this, commandID);
            } else if (commandID == R.id.new_comment) {
                callback = new NewCommentAction(this, commandID);
            } else if (commandID == R.id.delete_comment) {
                callback = new DeleteCommentAction(this, commandID);
            } else if (commandID == R.id.begin) {
                callback = new BeginAction(this, commandID);
            } else if (commandID == R.id.end) {
                callback = new EndAction(this, commandID);
            } else if (commandID == R.id.begin1) {
                callback = new SecondBeginAction(this, commandID);
            }else if (commandID == R.id.end1) {
                callback = new SecondEndAction(this, commandID);
            } else if (commandID == R.id.action_slide_show_start_button) {
                callback = new SlideShowStartAction(this, commandID);
            } else if (commandID == R.id.menu_text_font) {
                callback = new TextFontAction(this, commandID);
            } else if (commandID == R.id.slide_previous) {
                callback = new PreviousSlideAction(this, commandID);
            } else if (commandID == R.id.slide_next) {
                callback = new NextSlideAction(this, commandID);
            } else if (commandID == R.id.play_common) {
                callback = new PlayAction(this, commandID);
            } else if (commandID == R.id.action_copy) {
                callback = new CopyAction(this, commandID);
            } else if (commandID == R.id.menu_text_color) {
                callback = new TextColorAction(this, commandID);
            } else if (commandID == R.id.menu) {
                final MenuAction menuAction = new MenuAction(this, commandID);
                final ActionMenuAction actionMenuAction = 
                		new ActionMenuAction(this, commandID, menuAction);
                callback = actionMenuAction;
            }
            if (callback != null) {
                this.putCallback(commandID, callback);
            }
        }
        return callback;
    }

    /**
     * Builds the navigator and attaches listeners to it. The one state listener is registered both
     * for data changes and, when a session already exists, on the session. A slide listener and a
     * shape listener are added too, and the flow controller is created as a ShowTextEditor.
     */
    @Override
    protected final void initDefaults() {
    	slideState = new SlideNavigator();
    	ShowStateChangeListener stateListener = new ShowStateChangeListener(this);
    	slideState.dataListeners.add(stateListener);
    	if (slideState.getDocument().session != null) {
    		slideState.getDocument().session.addListener(stateListener);
    	}
    	slideState.addSlideListener(new ShowSlideListener(this));
    	flowController = new ShowTextEditor(this);
    	slideState.shapeListeners.add(new ShowShapeListener(this));
    }
}
