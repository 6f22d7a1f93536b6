/*
 * Turns touch callbacks from the selection gesture handler into selection, link, zoom and
 * full-screen actions on the write model. The owner's GestureState.state is the shared handle
 * state: onPress sets 1 or 2 when a selection handle is touched, onLongPressSelect sets 3 on a
 * caret handle, onDrag moves the selection according to that state, and onRelease resets it to 0.
 * Before API 14 taps and releases drive a selection popup; on API 14 and later the viewer's action
 * mode is used instead. setHandleState also decides whether parent views may intercept touches, so
 * a handle drag is not taken over by scrolling.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Point;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;

import com.tf.thinkdroid.common.app.FullScreener;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.action.FitWidthAction;
import com.tf.thinkdroid.write.viewer.action.ZoomAction;
import com.tf.write.model.Range2;
import com.tf.write.model.Selection;
import com.tf.write.model.Story;
import com.tf.write.model.WriteModel;

import java.awt.Rectangle;

/**
 * Handle states: 0 none, 1 mark-side handle, 2 dot-side handle, 3 caret drag after a long press.
 */
final class DefaultGestureDelegate implements GestureCallback {
    /**
     * Supplies the activity, the shared GestureState, hit testing of handles, auto scrolling and
     * the popup.
     */
    final SelectionGestureHandler owner;
    
    DefaultGestureDelegate(SelectionGestureHandler owner) {
        this.owner = owner;
    }

    /**
     * Set the state of gesture handler.
     * @param state the state of gesture handler
     */
    private void setHandleState(int state) {
        // Only state 0 lets the scroll view's parents intercept touches; every nonzero state
        // blocks interception.
        switch (state) {
            case 4:
                this.owner.disallowInterceptTouch();
                break;
            case 0:
                this.owner.allowInterceptTouch();
                break;
            default:
                this.owner.disallowInterceptTouch();
                break;
        }
        this.owner.state.state = state;
    }

    /**
     * Moves the selection to the given position.
     * @param nearestPos the touched position
     */
    private void moveCursor(Range2 nearestPos) {
        if (nearestPos != null) {
            SelectionGestureHandler handler = this.owner;
            WriteActivity activity = handler.getActivity();
            WriteModel document = activity.getDocument2();
            // Read before the selection changes, so a release that ends a handle drag (state 1 or
            // 2) does not reopen the popup here; onRelease shows it at the dragged handle instead.
            int previousState = handler.state.state;

            Range2 range = nearestPos;
            Story story = document.getStory(range.story);
            boolean doRegion2Rgn = false;

            // Tapping a text story while the model is not in a region collapses the selection to
            // offset 0 of that story rather than to the touched offset.
            if (SelectionGestureHandler.isTextStory(story) && !document.isInRegion()) {
                doRegion2Rgn = true;
                activity.getRootView().touchPhase = 0;
                int idx = story.id;
                range = new Range2(idx, 0, true, 0, true);
                Range2 rSelection = document.tracker.getSelection().getRange();

                document.updateRange(rSelection, range, false);
                document.resetAnchor(0);
            }

            if (!doRegion2Rgn) {
                // A null resolved range leaves the selection untouched.
                Range2 newRange = document.resolveRange(range);
                if (null != newRange) {
                    activity.getRootView().touchPhase = 0;
                    document.resetAnchor(0);
                    document.tracker.setSelection(newRange);

                    if (previousState != 2 && previousState != 1) {
                        // Only older platforms draw the popup here; newer ones rely on action
                        // mode.
                        if (!WriteActivity.isApi14OrLater()) {
                           // show the selection handle draw
                           handler.showHandle(newRange, 1, false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onPress(MotionEvent e) {
        boolean consumed = true;
        // Each new touch starts from state 0 with interception allowed, so a stale drag state
        // cannot survive into this gesture.
        this.setHandleState(0);

        this.owner.state.handleVisible = false;
        WriteActivity activity = this.owner.getActivity();
        WriteModel document = activity.getDocument2();
        Range2 range = document.tracker.getSelection().getRange();
        // Handles are tested only in tracker mode 0 with a non-empty selection. The mark side is
        // tested first, so it wins where both hit areas overlap. Returning false lets other
        // listeners handle the down.
        if (document.tracker.mode == 0) {
            SelectionGestureHandler handler = this.owner;
            if (range.isNonEmpty()) {
                if (handler.isTouchOnHandle(range, true, e, true)) {
                    this.setHandleState(1);
                } else if (handler.isTouchOnHandle(range, false, e, true)) {
                    this.setHandleState(2);
                } else {
                    consumed = false;
                }
            } else {
                consumed = false;
            }
        } else {
            consumed = false;
        }
        return consumed;
    }

    @Override
    public boolean onDrag(MotionEvent e) {
        boolean consumed = false;
        WriteActivity activity = this.owner.getActivity();
        WriteModel document = activity.getDocument2();
        AndroidRootView rootView = activity.getRootView();
        Range2 rCandidate = null;
        float x = e.getX();
        float y = e.getY();

        int handleState = this.owner.state.state;
        switch (handleState) {
            case 1:
            case 2:
                SelectionGestureHandler handler = this.owner;
                // Uses the owner's lastX/lastY to find the drag direction and scrolls by half the
                // touch slop near an edge.
                handler.autoScroll(e);

                boolean l_handle = handleState == 1 ;
                boolean r_handle = handleState == 2 ;
                Selection selection = document.tracker.getSelection();
                Range2 range = selection.getRange();
                int story_index = range.story;

                Rectangle rLeft = rootView.getBoundsAt(range.story, range.mark, range.markBias);
                int _y = (int)rLeft.getY();
                int _h = (int)rLeft.getHeight();

                // The touch point is moved up by handleOffset (55 dp) so the hit point sits above
                // the finger rather than under it.
                y = y - handler.handleOffset;
                int _y2 = r_handle ? _h + _y : 0;
                // For the dot handle, y is kept at or below the bottom of the mark's line: with
                // mark bounds y=200, height=20, a shifted y of 180 becomes 220. For the mark
                // handle _y2 is 0 and no clamp applies.
                y = (r_handle && y < _y2) ? _y2 : y;

                rCandidate = rootView.hitTest(Math.round(x), Math.round(Math.max(0, y)), /* skip GAPS */true);
                // Hits in another story are ignored, but the move is still consumed.
                if (null != rCandidate && rCandidate.story == story_index) {
                    Range2 selectionRange = null;
                    // The dragged end takes the hit position and the other end keeps its offset:
                    // the dot handle takes the candidate's dot, the mark handle its mark.
                    if (r_handle){
                        selectionRange = new Range2(story_index, range.mark, true, rCandidate.dot, false);
                    }else if (l_handle) {
                        selectionRange = new Range2(story_index, rCandidate.mark, true, range.dot, false);
                    }
                    // Applied only when dot > mark and both ends lie in the same tc element;
                    // dragging the mark past the dot therefore leaves the selection unchanged.
                    SelectionGestureHandler.selectSameStyle(document, selection, selectionRange);
                }
                consumed = true;
                break;
            case 3:
                handler = this.owner;
                handler.autoScroll(e);
                // Caret drag uses the same upward offset but does not skip gaps, and extends the
                // current selection to the hit position.
                int ty = Math.max(0, (int)y - handler.handleOffset);
                rCandidate = rootView.hitTest((int)x, ty, /* skip GAPS */false);
                if (null != rCandidate) {
                    document.updateRange(document.tracker.getSelection().getRange(), rCandidate, false);
                }
                consumed = true;
            default:
                break;
        }
        return consumed;
    }

    @Override
    public boolean onRelease(MotionEvent e) {
        boolean consumed = true;
        WriteActivity activity = this.owner.getActivity();
        AndroidRootView rootView = activity.getRootView();
        // Hit at the raw release point, without the handle offset used while dragging.
        Range2 pos = rootView.hitTest((int)e.getX(), (int)e.getY(), /* skip GAPS */false);

        int previousState = this.owner.state.state;

        if (!WriteActivity.isApi14OrLater()) {
            // tapPending is set by the preceding double tap, so on older platforms a double tap
            // places the cursor at the release point.
            if (this.owner.state.tapPending) {
                this.moveCursor(pos);
            } else if (previousState == 1 || previousState == 2) {
                WriteModel document = activity.getDocument2();
                // Still equals previousState, because the state is reset only below.
                int which = this.owner.state.state;
                Range2 rWord = document.tracker.getSelection().getRange();
                this.owner.showHandle(rWord, which, false);
            }
        }
        // The release is consumed only when a handle or caret drag was active.
        if (this.owner.getHandleState() != 0) {
            this.setHandleState(0);
        } else {
            consumed = false;
        }
        // Cleared on each release, so a double tap affects only its own gesture.
        this.owner.state.tapPending = false;
        return consumed;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        boolean consumed = true;
        WriteActivity activity = this.owner.getActivity();
        AndroidRootView rootView = activity.getRootView();
        WriteModel document = activity.getDocument2();
        Range2 pos = null;
        Range2 previousRange = document.tracker.getSelection().getRange();
        pos = rootView.hitTest((int)e.getX(), (int)e.getY(), /* skip GAPS */false);
        if (WriteActivity.isApi14OrLater() && activity instanceof WriteViewerActivity) {
            WriteViewerActivity viewerActivity = (WriteViewerActivity) activity;
            // A tap while action mode is active collapses the selection to the tap point and ends
            // the mode.
            if (viewerActivity.isActionModeActive()) {
                // finish the selection mode
                rootView.touchPhase = 0;
                document.resetAnchor(0);
                document.updateRange(previousRange, pos, false);
                viewerActivity.finishActionMode();
            } else {
                boolean handleLinkTap = false;
                if (pos != null) {
                    // A tap that hits no position cannot be a link.
                    handleLinkTap = SelectionGestureHandler.handleLinkTap(viewerActivity, pos, rootView);
                }
                if (!handleLinkTap) {
                    if (!viewerActivity.isSearchExpanded()) {
                        // When the tap is not a link and search is collapsed, the callback
                        // registered under this id is performed with no parameters.
                        viewerActivity.getCallback(2131230895).perform(null);
                    }
                }
                
                // With search expanded the selection follows the tap.
                if (viewerActivity.isSearchExpanded()) {
                    // finish the selection mode
                    rootView.touchPhase = 0;
                    document.resetAnchor(0);
                    document.updateRange(previousRange, pos, false);
                }
            }
        } else {
            if (pos != null) {
                int visitedStartTAdr = pos.story;
                int visitedStartCAdr = pos.mark;
                String markBiasStr = pos.markBias.toString();
                int visitedEndTAdr = pos.dot;
                String dotBiasStr = pos.dotBias.toString();

                // Compares the tapped position with the current selection field by field,
                // comparing biases by their string forms.
                boolean same = (previousRange.story == visitedStartTAdr && previousRange.mark == visitedStartCAdr
                        && previousRange.markBias.toString().equals(markBiasStr)
                        && previousRange.dot == visitedEndTAdr && previousRange.dotBias.toString().equals(dotBiasStr));

                if (same) {
                    // Tapping the current position toggles the popup: if visible only the flag is
                    // cleared, otherwise it is shown at the mark.
                    if (this.owner.state.handleVisible) {
                        this.owner.state.handleVisible = false;
                    } else {
                        document.resetAnchor(0);
                        this.owner.showHandle(previousRange, 1, true);
                    }
                } else {
                    Story story = document.getStory(pos.story);
                    Story currentStory = document.getStory(document.tracker.getSelection().getRange().story);

                    // a tap into a text story is ignored while the selection is outside text stories
                    if (!SelectionGestureHandler.isTextStory(story) || SelectionGestureHandler.isTextStory(currentStory)) {
                        rootView.touchPhase = 0;
                        this.owner.state.handleVisible = false;
                        document.resetAnchor(0);
                        document.updateRange(previousRange, pos, false);
                    }
                }
            } else {
                // A tap outside any position is not consumed.
                consumed = false;
            }
        }
        return consumed;
    }

    @Override
    public boolean onDoubleTapZoom(MotionEvent e) {
        boolean supportZoom = true;
        // Set even when zoom is unsupported, so the following release on older platforms moves the
        // cursor.
        this.owner.state.tapPending = true;
        WriteActivity activity = this.owner.activity;

        if (!WriteActivity.isApi14OrLater()) {
            supportZoom = false;
        } else if (this.owner.activity instanceof WriteViewerActivity){
            if(((WriteViewerActivity)this.owner.activity).isActionModeActive()){
                supportZoom = false;
            }
        }

        // Acts only on the down event of the double tap.
        if ((e.getAction() == MotionEvent.ACTION_DOWN) && supportZoom) {
            float curFactor = this.owner.activity.getRootView().getZoom();
            float fitFactor = FitWidthAction.computeFitScale(this.owner.activity);
            float maxFactor = (float) (fitFactor + (fitFactor * 0.5));

            // Toggles zoom: below fit goes to fit, from fit up to max goes to max, at or above max
            // goes back to fit. With fit 1.0 and max 1.5: 0.8 → 1.0, 1.2 → 1.5, 1.5 → 1.0.
            boolean nextToFit = curFactor < fitFactor ? true : (curFactor < maxFactor ? false : true);
            float factor = nextToFit ? fitFactor / curFactor : maxFactor / curFactor;

            float x = e.getX();
            float y = e.getY();

            // The tap point is scaled to the target zoom and shifted by half the viewport so it
            // ends up centred: x=100, factor 1.25, width 400 gives 125 - 200 = -75.
            x = x * factor;
            y = y * factor;

            x -= this.owner.getActivity().getScrollView().getWidth() / 2;
            y -= this.owner.getActivity().getScrollView().getHeight() / 2;

            PropertyMap params = ZoomAction.createSmartZoomParams(curFactor, nextToFit ? fitFactor : maxFactor, new Point((int) x, (int) y));
            activity.getCallback(2131230876).perform(params);
        }

        // Reports zoom support rather than whether a zoom was started.
        return supportZoom;
    }

    @Override
    public void onLongPressSelect(MotionEvent e) {
        WriteActivity activity = this.owner.getActivity();
        WriteModel document = activity.getDocument2();
        Range2 range = document.tracker.getSelection().getRange();
        // A long press on an empty selection's handle, using the larger hit area, starts a caret
        // drag (state 3) with haptic feedback.
        if (!range.isNonEmpty()) {
            if (this.owner.isTouchOnHandle(range, true, e, false)) {
                this.setHandleState(3);
                activity.getScrollView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        }
        if (WriteActivity.isApi14OrLater()) {
            if (activity instanceof WriteViewerActivity) {
                WriteViewerActivity context = ((WriteViewerActivity) activity);
                AndroidRootView rootView = context.getRootView();
                Range2 pos = rootView.hitTest((int)e.getX(), (int)e.getY(), /* skip GAPS */false);
                // On API 14 and later a long press on a resolvable position starts action mode if
                // needed and moves the selection there; it is skipped while search is expanded.
                if (context.getDocument2().resolveRange(pos) != null 
                        && !context.isSearchExpanded()) {

                    if (!context.isActionModeActive()) {
                        // if the action mode doesn't begin yet, start it
                         context.beginActionMode();
                    }
                    this.moveCursor(pos);
                }
            }
        }
    }

    @Override
    public boolean onScrollGesture(MotionEvent e) {
        Log.d("GestureHandler", "onScroll : " + e);                  
        FullScreener frame = this.owner.getActivity().frameController;
        // The owner passes the first down event of the scroll, so the check uses where the scroll
        // began.
        boolean includeTopEdge = frame.isBelowTopEdge(e);

        if (includeTopEdge) {
            frame.requestFullScreen(true);
        }

        // Returning false lets normal scrolling go on.
        return false;
    }
}
