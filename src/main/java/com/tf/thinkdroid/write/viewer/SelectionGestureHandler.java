package com.tf.thinkdroid.write.viewer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.tf.thinkdroid.common.util.TextSelectionResources;
import com.tf.thinkdroid.common.view.DefaultScaleListener;
import com.tf.thinkdroid.common.widget.FinderView;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.spopup.SpopupDimens;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.widget.SelectionPopup;
import com.tf.write.model.Direction;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Range2;
import com.tf.write.model.Selection;
import com.tf.write.model.Story;
import com.tf.write.model.TextStory;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.WriteModel;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.bookmark.BookmarkTable;
import com.tf.write.model.field.HyperlinkField;
import com.tf.write.model.properties.CharacterProperties;

import java.awt.Rectangle;

/**
 * Gesture handler of the write viewer.
 * Handles dragging of the selection handles, taps on links and double tap zoom.
 * The events are passed on to a {@link GestureCallback}.
 */
public final class SelectionGestureHandler extends DefaultScaleListener {
    /** activity */
    WriteActivity activity;
    /** previous X, Y coordinate */
    protected float lastX = -1, lastY = -1;
    /** down X, Y coordinate */
    protected float downX, downY;
    public boolean enabled;
    /** TRUE if the popup was last shown for the mark-side handle */
    protected boolean handleShown;
    /** Half the system touch slop; used as hit margin of the handles and as auto scroll step */
    protected int touchSlop = 0;
    /**
     * Vertical offset subtracted from the touch point while a handle is dragged.
     */
    protected int handleOffset;
    /** gestureCallback */
    private GestureCallback gestureCallback;
    /** GestureState */
    protected GestureState state;

    /**
     * Instantiate {@link SelectionGestureHandler} object
     * @param activity the activity to use
     * @param active not used
     */
    public SelectionGestureHandler(WriteActivity activity, boolean active) {
        this.activity = activity;
        // Half the system touch slop, e.g. a scaled slop of 16 px gives 8. It serves both as the
        // hit margin around handles and as the auto scroll step.
        this.touchSlop = ViewConfiguration.get(this.activity).getScaledTouchSlop()/2;
        // 55 dp in pixels, rounded; at density 2.0 this is 110 px. Dragging subtracts it from the
        // finger's Y, so the hit-tested position lies above the finger.
        handleOffset = Math.round((55 * activity.getResources().getDisplayMetrics().density));
        this.state = new GestureState(this);
        this.gestureCallback = new DefaultGestureDelegate(this);
    }

    /**
     * Advances from the mark of the given range until a position with visible bounds is found.
     * @param activity the WriteActivity to use
     * @param range the current position
     * @return the moved range
     */
    private static Range2 findVisiblePosition(WriteActivity activity, Range2 range) {
        AndroidRootView root = activity.getRootView();
        WriteModel document = root.getDocument();
        Story story = document.getStory(range.story);
        int length = story.getLength();
        // Holds the story index, not an offset; it is passed on as the story of the bounds query
        // and of the result.
        int position = range.story;
        int start = range.mark;
        Direction markBias = range.markBias;
        
        Rectangle loc = null;
        // Probes offsets from the mark forward until one has bounds or the story end is reached.
        // The last offset probed is length-1, unless the mark already lies at or beyond the end.
        while (loc == null) {
            loc = root.getBoundsAt(position, start, markBias);
            start++;
            if (start >= length) {
                break;
            }
        }
        // Undoes the last increment, so start is the offset that produced bounds. Example: mark 5,
        // length 10, first bounds at 7 gives 7. If no offset has bounds, the result is length-1.
        start--;
        // The result is collapsed: mark and dot both sit on the found offset with the original
        // mark bias.
        Range2 visibleRange = new Range2(position, start, markBias, start, markBias);
        return visibleRange;
    }

    /**
     * Applies the range to the selection only if it is non-empty, its dot lies after its mark, and
     * both ends sit in runs holding the same tc property. Otherwise, including for null, the
     * selection keeps its previous range.
     */
    public static void selectSameStyle(WriteModel document, Selection selection, Range2 range) {
        if (range != null && range.isNonEmpty()) {
            if (range.dot <= range.mark) {
                return;
            }
        } else {
            return;
        }

        Story story = document.getStory(range.story);
        
        // With backward bias the offset belongs to the character before it, so the run one to the
        // left is read; offset 0 stays 0.
        final int markOff = (range.markBias == Direction.BACKWARD) ? Math.max(0, range.mark-1)
                : range.mark;
        final PositionedRange markRange = (PositionedRange) story.getRun(markOff);
        Object markTc = story.findElement(markOff, WordElementTag.tc);
        
        final int dotOff = (range.dotBias == Direction.BACKWARD) ? Math.max(0, range.dot-1)
                : range.dot;
        final PositionedRange dotRange = (PositionedRange) story.getRun(dotOff);
        Object dotTc = story.findElement(dotOff, WordElementTag.tc);
        
        // This is a reference comparison. It is true only for the same instance, or when both runs
        // lack the property.
        if (markTc == dotTc) {
            selection.setRange(range, true);
        }
    }

    /**
     * It processes a link section when it is regarded as a link in the tapped part.<br>
     * @param activity the activity to use
     * @param tapRange region where touched in the tap
     * @param rootView the RootView to use
     * @return boolean TRUE if the tap was handled as a link
     */
    protected static boolean handleLinkTap(WriteActivity activity, final Range2 tapRange, AndroidRootView rootView) {
        boolean isLink = false;
        WriteModel document = rootView.getDocument();
        Story story = document.getStory(tapRange.story);
        // Only the start of the tapped range is used to find the hyperlink field.
        HyperlinkField link = HyperlinkField.findAt(tapRange.getStart(), story);
        if (link != null) {
            String bookmark = link.getTarget();
            // A non-null target means a jump inside the document. In the other branch isLink is
            // still false, so an early return there yields false.
            if ((isLink = bookmark != null)) {
                BookmarkTable bookmarkTable = document.bookmarkManager;
                if (bookmarkTable != null && bookmarkTable.contains(bookmark)) {
                    Bookmark range = bookmarkTable.get(bookmark);
                    if (range != null) {
                        final int dot = range.getStart();
                        // The jump lands on the first offset at or after the bookmark that has
                        // visible bounds.
                        Range2 visibleRange = findVisiblePosition(activity, new Range2(tapRange.story, dot, Direction.FORWARD, dot, Direction.FORWARD));
                        document.tracker.getSelection().setRange(visibleRange, true);
                        activity.onItemSelected(visibleRange);
                    }
                }
            } else {
                link.evaluate(rootView, false);
                String fullUrl = link.getProperty("FULL_URL");
                String file = link.getProperty("FILE");
                String location = link.getProperty("LOCATION");
                // A FILE value without an http:, https: or mailto: prefix ends handling with
                // false, and no intent is started.
                if (file != null) {
                    String lowerFile = file.toLowerCase();
                    if (!(lowerFile.startsWith("http:") || lowerFile.startsWith("https:") || lowerFile.startsWith("mailto:"))) {
                        return isLink;
                    }
                }
                // Without FULL_URL nothing is opened, but the tap still counts as a link.
                if (fullUrl != null) {
                    // Only a LOCATION without FILE is resolved inside the document. Every other
                    // FULL_URL is handed to ACTION_VIEW.
                    if (file == null && location != null) {
                        BookmarkTable bookmarkTable = document.bookmarkManager;
                        if (bookmarkTable != null) {
                            int dot;
                            Bookmark range = bookmarkTable.get(location);
                            if (range != null) {
                                dot = range.getStart();
                                PositionedRange posRange = (PositionedRange) story.getRun(dot);
                                PropertyPool ppool = posRange.getLayout();
                                int propertyIndex = posRange.index;
                                CharacterProperties props = ppool.getCharacterProperties(propertyIndex);
                            } else {
                                // For an unknown location, the runs are scanned from the story
                                // start for the first one whose run type is in 0..8. The target is
                                // that run's end offset. Example: runs [0,4) type 12 and [4,9)
                                // type 3 give 9.
                                int start;
                                PositionedRange posRange = (PositionedRange) story.getRun(0);
                                PropertyPool ppool = posRange.getLayout();
                                int propertyIndex = posRange.index;
                                CharacterProperties props = ppool.getCharacterProperties(propertyIndex);
                                start = posRange.getEnd();
                                int p = 1;
                                int max = 8;
                                // look for the first range whose run type is in [0..8]
                                while (props != null) {
                                    boolean isHeadingLink = (props.getRunType() >= 0 && props.getRunType() <= max);
                                    if (isHeadingLink)
                                        break;
                                    if (start + p >= story.getLength())
                                        break;
                                    PositionedRange nextRange = (PositionedRange) story.getRun(start + p);
                                    // If the probe hits the same run again, the step p grows and
                                    // the probe moves further. p keeps its grown value for later
                                    // runs.
                                    if (posRange == nextRange) {
                                        p++;
                                        posRange = nextRange;
                                        continue;
                                    }
                                    propertyIndex = nextRange.index;
                                    props = ppool.getCharacterProperties(propertyIndex);
                                    start = nextRange.getEnd();
                                    posRange = nextRange;
                                }
                                dot = start;
                            }
                            // Both the bookmark path and the scan path land on the first visible
                            // offset at or after dot.
                            Range2 visibleRange = findVisiblePosition(activity, new Range2(tapRange.story, dot, Direction.FORWARD, dot, Direction.FORWARD));
                            document.tracker.getSelection().setRange(visibleRange, true);
                            activity.onItemSelected(visibleRange);
                        }
                    } else {
                        Intent faceLinkIntent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(fullUrl);
                        faceLinkIntent.setData(uri);
                        try {
                            activity.startActivity(faceLinkIntent);
                        } catch (ActivityNotFoundException e) {
                            // no application can open this link
                        }
                    }
                }
            }
            // Any tap on a hyperlink field reports true from here, whether or not navigation
            // happened.
            isLink = true;
        }
        return isLink;
    }

    /**
     * Verify the story object has a text.
     * @param story Story (entry place)
     * @return the TRUE if the story includes text object
     */
    public static boolean isTextStory(Story story) {
        return (story instanceof TextStory);
    }

    /**
     * Returns the value stored by DefaultGestureDelegate; 0 means no handle drag is in progress.
     */
    public final int getHandleState() {
        return this.state.state;
    }

    /**
     * Shows the selection popup at the position of the given handle.
     * @param pos range of the selection
     * @param which 1 for the mark-side handle, otherwise the dot-side handle
     * @param clearSelMark not used
     */
    protected final void showHandle(Range2 pos, int which, boolean clearSelMark) {
        WriteActivity activity = this.activity;
        AndroidRootView root = activity.getRootView();
        int[] location = new int[2];
        // Bounds are relative to the view; adding its screen location gives the screen coordinates
        // the popup is shown at.
        root.getLocationOnScreen(location);
        int viewerPanelL_X = location[0];
        int viewerPanelL_Y = location[1];
        Rectangle r;
        if (1 == which) {
            r = root.getBoundsAt(pos.story, pos.mark, pos.markBias);
        } else {
            r = root.getBoundsAt(pos.story, pos.dot, pos.dotBias);
        }
        if (r != null) {

            int locY = (int)r.getY() + viewerPanelL_Y;
            int locX = (int)r.getX() + viewerPanelL_X;
            SelectionPopup sp = activity.getViewUi().getSelectionPopup();
            if (sp != null) {
                int gap = 0;
                int barHeight = activity.getWidgetHolder().getItemCount();
                // Without a bar height, the arrow size is used instead. Y is raised to at least
                // bar height plus shadow, e.g. bar 48, shadow 6, locY 30 gives 54.
                if (barHeight <= 0) barHeight = SpopupDimens.getArrowSize(activity);
                gap = (int)SpopupDimens.getShadowSize(activity);
                locY = (barHeight+gap > locY) ? barHeight+gap : locY;
                
                // Type 1 is used for a non-empty selection and 22 for a collapsed range.
                int showType = (pos.isNonEmpty())? 1 : 22;
                sp.show(showType, root, 2, locX, locY);
                state.handleVisible = true;
                // Records which end the popup was shown for. If the bounds or the popup are null,
                // no state changes.
                this.handleShown = (1 == which) ? true : false;
            }
        }
    }

    /**
     * Called when the gesture handler received the specified event. 
     * @param event MotionEvent
     * @return TRUE if it processes the gesture and consumes the event
     */
    public final boolean handleTouch(MotionEvent event) {
        boolean processed = false;
        if (this.gestureCallback != null) {
            processed = this.gestureCallback.onDrag(event);
        }
        // If the callback did not consume the move, the scroll view's parents may intercept
        // touches again.
        if(!processed){
            this.allowInterceptTouch();
        }
        // The last point is updated only after onDrag, so autoScroll inside the callback compares
        // the new event with the previous one.
        this.lastX = event.getX();
        this.lastY = event.getY();
        return processed;
    }

    /**
     * Whether the finger is touching the handle or not
     * @param rangeSelection the selection range
     * @param l_handle Whether this handle is left-side handle
     * @param event the MotionEvent to use
     * @param higher_hit Whether the handle hit testing area should be heigher or not
     * @return true if the finger is touching the handle
     */
    protected final boolean isTouchOnHandle(Range2 rangeSelection, boolean l_handle, MotionEvent event, boolean higher_hit) {
        Rectangle rHandle = null;
        AndroidRootView lv = this.activity.getRootView();

        // Null bounds at the chosen end mean the touch is never on a handle.
        rHandle = lv.getBoundsAt(rangeSelection.story, l_handle ? rangeSelection.mark : rangeSelection.dot, l_handle ? rangeSelection.markBias : rangeSelection.dotBias);

        boolean inCursor = false;
        if (rHandle != null) {
            float pX = event.getX();
            float pY = event.getY();

            int wd = TextSelectionResources.getCenterHandleWidth();
            int ht = TextSelectionResources.getCenterHandleHeight();
            int slop = this.touchSlop;

            int w = wd;
            int h = ht;
            int u = rHandle.y;
            int d = rHandle.height + u;
            int l = rHandle.x;

            // Example with slop 8, handle 20x30, higher_hit: w 28, h 34, d moved up by 4. The left
            // handle's area starts wd+4 left of the position, the right one's 4 left of it.
            // Without higher_hit, h becomes 2*(30+8)=76.
            if (rangeSelection.isNonEmpty()) {
                // if there is selection area, just lower part of handle area should be valid.
                if (higher_hit) {
                    w += slop;
                    h += slop / 2;
                    d -= slop / 2;
                    l = l_handle ? l - wd - slop / 2 : l - slop / 2;
                } else {
                    w += slop * 4 / 3;
                    h = (ht + slop) * 2;
                    d -= slop / 2;
                    l = l_handle ? l - wd - slop * 2 / 3 : l - slop * 2 / 3;
                }
            } else {
                // if it is just caret, the full area of handle(both upper and lower part) should be valid.
                w += slop * 2;
                // A caret's area covers the line height plus twice handle height and slop,
                // starting slop above the line.
                h = rHandle.height + (ht + slop) * 2;
                d = rHandle.y - slop;
                l = l - wd - slop / 2;
            }

            rHandle.setBounds(l, d, w, h);

            inCursor = rHandle.contains(pX, pY);
        }

        return inCursor;
    }

    /**
     * @return WriteActivity object
     */
    public final WriteActivity getActivity() {
        return this.activity;
    }

    /**
     * Called when the gesture handler received the specified event. 
     * @param event MotionEvent
     * @return always false
     */
    public final boolean handleTouchEnd(MotionEvent event) {
        if (this.gestureCallback != null) {
            this.gestureCallback.onRelease(event);
        }

        // Interception is always re-allowed at the end of a touch. -1 marks that no move has been
        // seen yet.
        this.allowInterceptTouch();

        this.lastX = -1;
        this.lastY = -1;

        return false;
    }

    /**
     * Lets the parents of the scroll view intercept touch events again.
     */
    protected final void allowInterceptTouch() {
        this.activity.getScrollView().requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Scrolls the scroll view when the touch point moves beyond its visible edges.
     * @param event MotionEvent
     */
    protected final void autoScroll(MotionEvent event) {
        TFScrollView sv = this.activity.getScrollView();
        int dx = 0;
        int dy = 0;
        // The direction comes from the previous sample, so only the edge being moved toward is
        // checked.
        boolean l = (this.lastX > event.getX()) ? true : false;
        boolean u = (this.lastY > event.getY()) ? true : false;
        int toobigslop = this.touchSlop;

        if (u == true) {
            // The event coordinates are compared with the scroll offset, so they are treated as
            // content coordinates.
            if ((event.getY() - toobigslop) < sv.getScrollY()) dy = -this.touchSlop;
            // The vertical step is touchSlop capped at a 30th of the height. Height 1200 caps it
            // at 40; height 150 caps it at 5.
            if (dy < (-sv.getHeight() / 30)) dy = -sv.getHeight() / 30;
        } else {
            if ((event.getY() + toobigslop) > sv.getScrollY() + sv.getHeight()) dy = this.touchSlop;
            if (dy > sv.getHeight() / 30) {
                dy = sv.getHeight() / 30;
            }
        }

        // The horizontal step is not capped.
        if (l == true) {
            if ((event.getX() - toobigslop) < sv.getScrollX()) dx = -this.touchSlop;
        } else {
            if ((event.getX() + toobigslop) > sv.getScrollX() + sv.getWidth()) dx = this.touchSlop;
        }

        if (0 != dx || 0 != dy) sv.scrollByDelta(dx, dy);
    }

    /**
     * Keeps the parents of the scroll view from intercepting touch events.
     */
    protected final void disallowInterceptTouch() {
        this.activity.getScrollView().requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Default code goes here when double tap gesture occurred. 
     * @param event gesture motion event
     */
    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        boolean consumed = false;
        if (this.gestureCallback != null) {
            consumed = this.gestureCallback.onDoubleTapZoom(event);
        }

        return consumed;
    }

    /**
     * Default code goes here when 'Down' gesture occurred. 
     * @param event gesture motion event
     */
    @Override
    public final boolean onDown(MotionEvent event) {
        if (this.gestureCallback != null) {
            this.gestureCallback.onPress(event);
        }
        // The down point also becomes the last point, so the first drag is compared against it.
        this.lastX = this.downX = event.getX();
        this.lastY = this.downY = event.getY();
        return true;
    }

    /**
     * Default code goes here when long press gesture occurred. 
     * @param event gesture motion event
     */
    @Override
    public final void onLongPress(MotionEvent event) {
        if (this.gestureCallback != null) {
            this.gestureCallback.onLongPressSelect(event);
        }
    }

    /**
     * Default code goes here when 'Scroll' gesture occurred.
     * @param e1 The first down motion event that started the scrolling. 
     * @param e2 The move motion event that triggered the current onScroll. 
     * @param distanceX The distance along the X axis that has been scrolled since the last call to onScroll. This is NOT the distance between {@code e1} and {@code e2}. 
     * @param distanceY The distance along the Y axis that has been scrolled since the last call to onScroll. This is NOT the distance between {@code e1} and {@code e2}. 
     * @see OnGestureListener
     */
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (this.gestureCallback != null) {
            // The callback receives the first down event, not the current move event.
            this.gestureCallback.onScrollGesture(e1);
        }
        return false;
    }

    /**
     * Default code goes here when single tap(tap once) gesture occurred. 
     * @param event gesture motion event
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        if (this.gestureCallback != null) {
            this.gestureCallback.onTap(event);
        }
        if (!WriteActivity.isApi14OrLater()) {
            FinderView fv = activity.getViewUi().getFinderView();
            if(fv.isShown()){
                fv.resetButtons();
                activity.getRootView().repaint();
            }
        }
        return true;
    }
}
