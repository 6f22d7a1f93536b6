/*
 * Turns touch gestures on a RenderView into page turns, scrolling, zooming, link and annotation
 * handling and full-screen toggling, working directly on the view's fields. onDown records whether
 * a scroll animation was running. onShowPress then either highlights a link under the finger or
 * posts a delayed message 0 to the view's handler, which onScroll removes again. onSingleTapUp
 * follows a highlighted link and sets skipSingleTap so the confirmed tap after it does nothing
 * more. Flings either turn pages or get bounds and velocities that keep the current page aligned
 * before the scroller starts.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.graphics.Point;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.tf.thinkdroid.common.app.FullScreener;
import com.tf.thinkdroid.pdf.cpdf.Annotation2;
import com.tf.thinkdroid.pdf.render.PagePosition;
import com.tf.thinkdroid.pdf.render.PageRect;

/**
 * A gesture listener
 *
 */
final class RenderViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * The view whose state every callback reads and changes; besides skipSingleTap the listener
     * keeps no state of its own.
     */
    final RenderView renderView;
    
    public RenderViewGestureListener(RenderView renderView) {
        this.renderView = renderView;
    }

    /**
     * Set by onSingleTapUp when it follows a link and cleared by the next onSingleTapConfirmed, so
     * one tap never both follows a link and toggles full screen.
     */
    private boolean skipSingleTap;

    /**
     * Doubles the orientation zoom level around the tapped point, capped at the last entry of
     * zoomLevels, or goes back to the base level when already zoomed that far. For example, with a
     * base of 100 and a largest level of 400 the target is 200; at a current zoom of 200 or more
     * it becomes 100 instead. The tap point is converted to page coordinates before the tapped
     * page is made current. A locked zoom still consumes the gesture.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (renderView.viewState == null) {
            return false;
        }
        if (!renderView.viewState.zoomLocked) {
            int currentLevel = renderView.getZoom();
    
            int pageIndex = renderView.viewState.renderer.findPageAtPoint(new PagePosition((int) e.getX(), (int) e.getY()));
            Point tapPoint = renderView.eventToPagePoint(pageIndex, e);
    
            int viewZoomLevel = renderView.getOrientationZoomLevel();
            int newZoomLevel = Math.min(viewZoomLevel * 2, renderView.viewState.zoomLevels[renderView.viewState.zoomLevels.length - 1]);
            if (renderView.isFixedPageMode()) {
                // In fixed page mode the level to zoom back to is at least the current page's fit
                // zoom; the doubled target was already computed from the unadjusted level.
                viewZoomLevel = Math.max(viewZoomLevel, renderView.viewState.renderer.getFitZoomForPage(renderView.viewState.currentPage));
            }
            if (newZoomLevel == -1) {
                return true;
            }
    
            if (pageIndex != renderView.viewState.currentPage) {
                renderView.gotoPage(pageIndex, null, false, true);
            }
    
            // If the current zoom already reaches the doubled level, the double tap zooms back to
            // viewZoomLevel instead.
            if (currentLevel >= newZoomLevel) {
                newZoomLevel = viewZoomLevel;
            }

            renderView.performZoom(newZoomLevel, tapPoint);
        }
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return super.onDoubleTapEvent(e);
    }

    /**
     * Remembers whether the scroller was still moving when the finger went down, which onShowPress
     * checks before posting its delayed message. In reading page mode a running animation is left
     * to continue.
     */
    @Override
    public final boolean onDown(MotionEvent e) {
        renderView.wasScrolling = !renderView.scroller.isFinished();
        if (!renderView.isReadingPageMode()) {
            renderView.scroller.abort();
            renderView.setScrollActive(false);
        }
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling arriving less than 250 ms after the view's last interaction is consumed without
        // moving anything.
        if (System.currentTimeMillis() - renderView.lastInteractionTime < 250) {
            return true;
        }
        if (renderView.viewState == null) {
            return false;
        }
        if (!renderView.viewState.scrollEnabled) {
            return false;
        }
        int leftFling = Integer.MIN_VALUE;
        int rightFling = Integer.MAX_VALUE;
        int topFling = Integer.MIN_VALUE;
        int bottomFling = Integer.MAX_VALUE;
        // With one page at a time, a sideways fling turns the page; a leftward fling (negative
        // velocityX) goes forward.
        if (renderView.isPageMode() && Math.abs(velocityX) > Math.abs(velocityY)) {
            // Pages count from 1: on page 3 a fling with velocityX -1200 targets page 4, and a
            // target outside 1..getNumPages() is dropped while the fling is still consumed.
            int target = renderView.viewState.currentPage + (velocityX < 0 ? 1 : -1);
            if (target >= 1 && target <= renderView.getNumPages()) {
                renderView.turnToPage(target, true);
            }
            return true;
        }
        else if (renderView.isReadingPageMode()) {
            // A fling moves one screenful only along the dominant axis, and only if the view
            // scrolls that way; it is consumed either way.
            if (renderView.isVerticalScroll() && Math.abs(velocityY) > Math.abs(velocityX)) {
                // scroll vertically
                renderView.scrollScreenful(velocityY < 0, false);
            }
            else if (renderView.isHorizontalScroll() && Math.abs(velocityX) > Math.abs(velocityY)) {
                // scroll horizontally
                renderView.scrollScreenful(velocityX < 0, false);
            }
            return true;
        }

        // In fixed page mode the fling is reshaped around the first visible page: a fast fling at
        // a page edge moves to the neighbouring page, otherwise bounds and a velocity are chosen
        // so the scroller settles within the page.
        if (renderView.isFixedPageMode()) {
            int firstVisiblePagePrev = renderView.viewState.renderer.findPageAtPoint(renderView.viewState.scrollPos);
            int firstVisiblePageNow = renderView.viewState.renderer.findPageAtPoint(renderView.lastViewport);
            if (firstVisiblePagePrev != firstVisiblePageNow) {
                // the first visible pages of the two viewports differ,
                // so go to the page of the current viewport
                renderView.scrollToPage(firstVisiblePagePrev, true);
                return true;
            }

            PageRect pageRect = renderView.viewState.renderer.getPageRectAt(firstVisiblePageNow);

            if (renderView.isHorizontalScroll()) {
                int viewWidth = renderView.getViewWidth();
                // rightPos is how far the viewport's right edge lies past the page's right edge,
                // less 5 pixels of tolerance; leftPos is how far its left edge lies past the
                // page's left edge, plus 5. So rightPos >= 0 means the page's right end is within
                // 5 pixels of fully shown, and leftPos <= 0 the same for its left end.
                int rightPos = renderView.viewState.scrollPos.x + viewWidth - pageRect.x - pageRect.width - 5;
                int leftPos = renderView.viewState.scrollPos.x - pageRect.x + 5;
                boolean firstPage = renderView.lastViewport.x - pageRect.x <= 0;
                boolean lastPage = renderView.lastViewport.x + viewWidth - pageRect.x - pageRect.width >= 0;

                // if the X velocity is greater than Y velocity and velocity is enough,
                // go to the adjacent page
                if (Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) >= 500) {
                    // Going back needs a rightward fling (positive velocityX) with the page's left
                    // edge in view and is not offered on page 1; going forward mirrors this
                    // against getNumPages().
                    if (firstPage && velocityX > 0 && leftPos <= 0 && firstVisiblePageNow > 1) {
                        renderView.scrollToPage(firstVisiblePageNow - 1, true);
                        return true;
                    }
                    if (lastPage && velocityX < 0 && rightPos >= 0 && firstVisiblePageNow < renderView.getNumPages()) {
                        renderView.scrollToPage(firstVisiblePageNow + 1, true);
                        return true;
                    }
                }

                if (pageRect.width < viewWidth) {
                    // if the page width is less than the view width,
                    // the page will be align center
                    int position = renderView.viewState.scrollPos.x - (pageRect.x - (viewWidth - pageRect.width) / 2);
                    if (position < 0) {
                        leftFling = position;
                        rightFling = Integer.MAX_VALUE;
                        velocityX = Math.min(-500, position * 5);
                    } else if (position > 0) {
                        leftFling = Integer.MIN_VALUE;
                        rightFling = position;
                        velocityX = Math.max(500, position * 5);
                    } else {
                        leftFling = 0;
                        rightFling = 0;
                    }
                } else {
                    // For a page wider than the view, a reached end bounds that side and sets the
                    // velocity as in the centred case; with neither end reached the bounds span
                    // rightPos..leftPos around the current scroll and the user's velocity is kept.
                    if (rightPos >= 0) {
                        leftFling = Integer.MIN_VALUE;
                        rightFling = rightPos;
                        velocityX = Math.max(500, rightPos * 5);
                    } else if (leftPos <= 0) {
                        leftFling = leftPos;
                        rightFling = Integer.MAX_VALUE;
                        velocityX = Math.min(-500, leftPos * 5);
                    } else {
                        leftFling = rightPos;
                        rightFling = leftPos;
                    }
                }
                
                // Without allowLoad, a fling left open on one side is dropped: the view jumps back
                // to the earlier first visible page without animation and both bounds become 0.
                if (!renderView.allowLoad && (leftFling == Integer.MIN_VALUE || rightFling == Integer.MAX_VALUE)) {
                    renderView.scrollToPage(firstVisiblePagePrev, false);
                    leftFling = rightFling = 0;
                }
            } else {
                int viewHeight = renderView.getVisibleHeight();
                int bottomPos = renderView.viewState.scrollPos.y + viewHeight - pageRect.y - pageRect.height - 5;
                int topPos = renderView.viewState.scrollPos.y - pageRect.y + 5;
                boolean firstPage = renderView.lastViewport.y - pageRect.y <= 0;
                boolean lastPage = renderView.lastViewport.y + viewHeight - pageRect.y - pageRect.height >= 0;

                // if the Y velocity is greater than X velocity and velocity is enough,
                // go to the adjacent page
                if (Math.abs(velocityY) > Math.abs(velocityX) && Math.abs(velocityY) >= 500) {
                    if (firstPage && velocityY > 0 && topPos <= 0 && firstVisiblePageNow > 1) {
                        renderView.scrollToPage(firstVisiblePageNow - 1, true);
                        return true;
                    }
                    if (lastPage && velocityY < 0 && bottomPos >= 0 && firstVisiblePageNow < renderView.getNumPages()) {
                        renderView.scrollToPage(firstVisiblePageNow + 1, true);
                        return true;
                    }
                }

                if (pageRect.height < viewHeight) {
                    // if the page height is less than the view height,
                    // the page will be align center
                    int offset = (viewHeight - pageRect.height) / 2;
                    int position = renderView.viewState.scrollPos.y - (pageRect.y - offset);
                    if (position < 0) {
                        topFling = position;
                        bottomFling = Integer.MAX_VALUE;
                        velocityY = Math.min(-500, position * 5);
                    } else if (position > 0) {
                        topFling = Integer.MIN_VALUE;
                        bottomFling = position;
                        velocityY = Math.max(500, position * 5);
                    } else {
                        topFling = 0;
                        bottomFling = 0;
                    }
                } else {
                    if (bottomPos >= 0) {
                        topFling = Integer.MIN_VALUE;
                        bottomFling = bottomPos;
                        velocityY = Math.max(500, bottomPos * 5);
                    } else if (topPos <= 0) {
                        topFling = topPos;
                        bottomFling = Integer.MAX_VALUE;
                        velocityY = Math.min(-500, topPos * 5);
                    } else {
                        topFling = bottomPos;
                        bottomFling = topPos;
                    }
                }
                
                if (!renderView.allowLoad && (topFling == Integer.MIN_VALUE || bottomFling == Integer.MAX_VALUE)) {
                    renderView.scrollToPage(firstVisiblePagePrev, false);
                    topFling = bottomFling = 0;
                    leftFling = Integer.MIN_VALUE;
                }
            }
        }

        // Any bound not set above stays at the integer extreme, so outside fixed page mode the
        // fling is unbounded.
        renderView.scroller.fling((int) velocityX, (int) velocityY, leftFling, rightFling, topFling, bottomFling);
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The view's context must be a RenderScreen, as it is cast without a check. A scroll that
        // starts below the top edge requests full screen unless the search bar is showing.
        FullScreener fullScreenManager = ((RenderScreen) renderView.context).fullScreenManager;
        if (fullScreenManager.isBelowTopEdge(e1)) {
            SearchManager.getInstance();
            if (!SearchManager.isSearchBarVisible((Activity) renderView.context)) {
                fullScreenManager.requestFullScreen(true);
            }
        }
        // Removes the delayed message 0 that onShowPress may have posted, so a press that turns
        // into a scroll does not trigger it.
        renderView.handler.removeMessages(0);
        if (renderView.viewState == null || renderView.isReadingPageMode()) {
            return false;
        }
        if (renderView.selectedIndex != -1) {
            renderView.selectedIndex = -1;
            renderView.navigating = false;
            renderView.invalidate();
        }
        if (renderView.isPageVisible(renderView.viewState.currentPage)) {
            return true;
        }
        if (renderView.viewState.scrollEnabled) {
            int deltaX = (int) distanceX;
            int deltaY = (int) distanceY;
            renderView.scrollDelta(deltaX, deltaY, 6);
        }
        return true;
    }

    /**
     * Highlights the link under the press. With no link, and if the press did not stop a running
     * scroll, it posts message 0 after the system long-press timeout with a copy of the event, as
     * the framework may recycle the original once this call returns. The view is redrawn when a
     * link is found or the highlight changes.
     */
    @Override
    public final void onShowPress(MotionEvent motionEvent) {
        boolean refreshView = false;
        int newIndex = renderView.findLinkAt(motionEvent);
        if (newIndex != renderView.selectedIndex) {
            renderView.selectedIndex = newIndex;
            refreshView = true;
        }
        if (renderView.selectedIndex != -1) {
            renderView.navigating = true;
            refreshView = true;
        } else {
            if (!renderView.wasScrolling) {
                final Message m = Message.obtain();
                m.what = 0;
                m.obj = MotionEvent.obtain(motionEvent);
                renderView.handler.sendMessageDelayed(m, ViewConfiguration.getLongPressTimeout());
            }
        }

        if (refreshView) {
            renderView.invalidate();
        }
    }

    /**
     * Checks run in order and the first match wins: a tap already used by a link, a tap within 250
     * ms of the last interaction, a selection to cancel, a selectable annotation, a disabled
     * controller, and last a full-screen toggle unless the search bar is visible. Without a view
     * state, renderer or document the tap is not handled.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (renderView.viewState == null) {
            return false;
        }
        if (renderView.viewState.renderer == null) {
            return false;
        }
        if (renderView.viewState.document == null) {
            return false;
        }
        
        if (skipSingleTap) {
            skipSingleTap = false;
            return true;
        }
        
        if (System.currentTimeMillis() - renderView.lastInteractionTime < 250) {
            return true;
        }
        if (renderView.viewState.selectionMode && renderView.controller.isEnabled() && (renderView.popupBar != null || renderView.touchMode != RenderView.MODE_NONE)) {
            renderView.cancelSelection(true);
            return true;
        }
        Annotation2 annot = RenderView.findAnnotationAt(renderView, e);
        if ((annot != null) && annot.isSelectable()) {
            // A new PageTouchHandler for the annotation becomes the controller and receives this
            // tap before the context popup is shown.
            renderView.resetViewState(false);
            renderView.controller = new PageTouchHandler(renderView, annot, false);
            renderView.controller.onTouchEvent(e);
            renderView.showContextPopup();
            return true;
        }
        if (!renderView.controller.isEnabled()) {
            renderView.resetViewState(true);
            return true;
        }
        
        SearchManager.getInstance();
        boolean searchBarVisible = SearchManager.isSearchBarVisible((Activity) renderView.context);
        if (searchBarVisible) {
            // do nothing.
        }
        else {
            ((RenderScreen) renderView.context).setFullScreen(!((RenderScreen) renderView.context).isFullScreen());
        }
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        // The link is followed only when the tap ends on the same link onShowPress highlighted.
        if (renderView.navigating && renderView.selectedIndex != -1 && renderView.selectedIndex == renderView.findLinkAt(e)) {
            renderView.navigating = false;
            skipSingleTap = true;
            renderView.invalidate();
            renderView.handleAnnotation(renderView.selectedIndex);
            return true;
        }
        return super.onSingleTapUp(e);
    }
}
