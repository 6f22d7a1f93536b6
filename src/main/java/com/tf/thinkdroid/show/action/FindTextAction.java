package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.amlite.R;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.tf.drawing.IShape;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.util.ShapeInheritance;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.widget.FinderView;
import com.tf.thinkdroid.common.widget.FinishCallback;
import com.tf.thinkdroid.common.widget.PageCallback;
import com.tf.thinkdroid.common.widget.TextCallback;
import com.tf.thinkdroid.common.widget.ToggleCallback;
import com.tf.thinkdroid.common.widget.track.TrackDrawable;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowTextEditor;
import com.tf.thinkdroid.show.SlideNavigator;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;
import com.tf.thinkdroid.show.findreplace.FindReplaceController;
import com.tf.thinkdroid.show.findreplace.FindResult;
import com.tf.thinkdroid.show.findreplace.FindTextDirection;
import com.tf.thinkdroid.show.text.SelectableRootView;

import java.util.ArrayList;

/**
 * An Action for Find Text.
 * It shows the finder view and searches the slides for the keyword.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FindTextAction extends ShowAction implements TextCallback, ToggleCallback, PageCallback, FinishCallback {
    /**
     * Set by onSetText. A null keyword makes canSearch fail; an empty one passes canSearch but
     * findMatch then does nothing.
     */
    protected CharSequence keyword;
    protected CharSequence replaceKeyword;
    FindReplaceController finder;

    // Search option
    private boolean matchCase = false;
    private boolean wholeWord = false;

    /**
     * Result of the last findMatch call. A search that finds nothing sets it to null, and
     * searchCurrentMatch only reshows a non-null match.
     */
    private FindResult currentMatch = null;

    public FindTextAction(ShowActivity app, int stringId) {
        super(app, R.id.show_action_find);
    }
   
    /**
     * Picks the shape id the engine starts after. The default is -1 for next and Long.MAX_VALUE
     * for previous. In the flow view the tracked shape's id is used only while its slide is
     * visible. In the slide view the first selected shape id is used.
     */
    private Long resolveStartId(FindTextDirection dir) {
        Long startId;
        if(dir == FindTextDirection.ON_NEXT) {
            startId = -1L;
        } else {
            startId = Long.MAX_VALUE;
        }
        ShowActivity activity = getActivity();
        if(activity.getFlowState().editable) {
            FlowSlideView fsv = (FlowSlideView) activity.findViewById(R.id.show_ui_flow);

            // if there is no drawable, the search starts from the top
            TrackDrawable dr = fsv.trackOverlay;
            // With no track overlay the search starts at -1 in both directions, so a previous
            // search also begins from the top.
            if(dr == null) {
                startId = -1L;
            } else {
                IShape shape = (IShape)dr.getTarget();
                
                if(shape != null) {
                    // resume from the tracked shape only while its slide is visible
                    Slide slide = ShapeInheritance.getSlideOf(shape);
                    int slideIndex = ((ShowDoc)slide.getPage()).getSlides().indexOf(slide);
                    if(fsv.getFirstVisible() <= slideIndex && slideIndex <= fsv.getLastVisible()) {
                        startId = shape.getShapeID();
                    }
                }
            }
        } else {
            SlideNavigator navigator = activity.getSlideState();
            // This creates and stores an empty list on the navigator as a side effect, so the null
            // check below never fails.
            if (navigator.selectedShapeIds == null) {
                navigator.selectedShapeIds = new ArrayList<Long>();
            }
            ArrayList<Long> selectedShapeIds = navigator.selectedShapeIds;

            if (selectedShapeIds != null && selectedShapeIds.size() != 0) {
                // if there is a selected shape, we will try to search from that shape
                startId = selectedShapeIds.get(0);
            }
        }
        return startId;
    }

    /**
     * Shows the finder message and clears it again on the UI thread.
     */
    private void showFinder(final ShowActivity app) {
        final FinderView finderView = app.getFinderView();

        if(finderView != null) {
            finderView.setMessage(app.getResources().getString(R.string.show_msg_search_text));
            
            app.postOnUi(new Runnable() {

                public final void run() {
                    finderView.setMessage(null);
                }
            });
        }
    }

    /**
     * Moves to the slide of the match after 100ms and selects the match there.
     * @param app the activity
     * @param navigator slide navigator
     * @param result the match to show
     */
    private final void scheduleSearch(final ShowActivity app, final SlideNavigator navigator, 
            final FindResult result) {  
        // Runs on the activity handler 100 ms after the search, so slide switching and selection
        // happen outside findMatch.
        app.getHandler().postDelayed(new Runnable() {
            public final void run() {
                // check direction to next slide
                final int index = navigator.getDocument().session.indexOfSlide(result.index);
                // Only switches slides when the match is on another slide. The preview refresh is
                // posted after positioning so the highlight appears.
                if(navigator.slideIndex != index) {
                    navigator.setSlide(index, false, false, true, true);
                    app.getPreviewSlideView().setPositioning();
                    
                    app.postOnUi(new Runnable() {
                        public final void run() {
                            // Must refresh the preview to allow highlight to appear
                            app.getPreviewSlideView().refresh();
                        }
                    });
                }
                
                // Flow view: scroll, refresh and select first. selectMatch is posted once more so
                // it is queued behind that work.
                if(app.getFlowState().editable) {
                    app.postOnUi(new Runnable() {
                        public final void run() {
                            FlowSlideView fsv = (FlowSlideView)app.findViewById(R.id.show_ui_flow);
                            fsv.scrollToSlide(index);
                            fsv.refreshView();
                            
                            ArrayList<Long> selectedShapes = new ArrayList<Long>();
                            selectedShapes.add(result.shapeId);
                            navigator.setSelectedShapes(selectedShapes);

                            app.postOnUi(new Runnable(){
                                public final void run(){
                                    // search current match again if any
                                    finder.selectMatch(app, result, result.document);
                                }
                            });
                        }
                    });
                } else {
                    ArrayList<Long> selectedShapes = new ArrayList<Long>();
                    selectedShapes.add(result.shapeId);
                    navigator.setSelectedShapes(selectedShapes);
                    
                    app.postOnUi(new Runnable(){
                        public final void run(){
                            // search current match again if any
                            finder.selectMatch(app, result, result.document);
                        }
                    });
                }
            }
        }, 100);
    }
    
    /**
     * Finds the keyword, wrapping around once at the end of the slides.
     * @param app the activity
     * @param navigator slide navigator
     * @param startId id of the shape to start from
     * @param cIndex index of the slide to start from
     * @param ceiling index at which the search wraps around
     * @param dir direction of finding mode(Find Next or Find Previous)
     */
    private final void findMatch(final ShowActivity app, final SlideNavigator navigator, Long startId, int cIndex, int ceiling, FindTextDirection dir) {
        // The loop repeats only for the previous-direction wrap-around. Every other branch breaks,
        // and a null or empty keyword skips the search entirely.
        while (this.keyword != null && !this.keyword.equals("")) {

            FindResult result = finder.engine.find(this.keyword.toString(), cIndex,
                startId, dir, matchCase, wholeWord);

            // Overwritten even on a miss, so a failed search forgets the earlier match.
            currentMatch = result;
            
            if (null != result) {
                scheduleSearch(app, navigator, result);
                break;
            } else if (cIndex == ceiling) {                   // reach the end
                if (dir == FindTextDirection.ON_NEXT) { // for 'Find Next', search again from slide 1
                    findMatch(app, navigator, -1L, 0, -1, dir);
                    break;
                } else {                              // for 'Find previous', search again from last slide
                    startId = Long.MAX_VALUE;
                    cIndex = navigator.getDocument().session.doc.getSlideCount() - 1;
                    ceiling = -1;
                }
            } else {
                // Reached only after the wrapped search also misses. Highlights are redrawn away
                // only while text is being edited.
                Toast.makeText(app, app.getResources().getString(R.string.show_msg_no_matched_text), Toast.LENGTH_SHORT).show();
                
                // clear out highlights
                ShowTextEditor flowController = app.getFlowController();
                if (flowController.isTextEditing()) {
                    SelectableRootView rootView = flowController.getSelectableView();
                    if (rootView != null) {
                        rootView.redraw();
                    }
                }
                
                break;
            }
        }
    }

    /**
     * Initialize FindReplaceManager instance
     * @return whether or not initialization is done properly
     */
    private boolean initFinder() {
        // The manager is fetched again on every call. A null manager disables searching.
        finder = getActivity().getFindReplaceManager();
        return finder != null;
    }

    /**
     * Get current slide index for find procedure
     * @return index of current slide
     */
    private final int currentSlideIndex() {
        // Flow view: the slide of the tracked shape if it is visible, otherwise the first visible
        // slide, or -1 with no overlay. Slide view: the navigator's slide index.
        int sIndex;
        ShowActivity app = getActivity();
        
        if(app.getFlowState().editable) {
            FlowSlideView fsv = (FlowSlideView)getActivity().findViewById(R.id.show_ui_flow);
            TrackDrawable dr = fsv.trackOverlay;
            if(dr == null) {
                sIndex = -1;
            } else {
                IShape shape = (IShape)dr.getTarget();
                if(shape != null) {
                    // use the slide of the tracked shape while it is visible
                    Slide slide = ShapeInheritance.getSlideOf(shape);
                    sIndex = ((ShowDoc)slide.getPage()).getSlides().indexOf(slide);
                    if(fsv.getFirstVisible() <= sIndex && sIndex <= fsv.getLastVisible()) {
                        return sIndex;
                    }
                }
                sIndex = fsv.getFirstVisible();
            }
        } else {
            // fetch the index of the current slide
            SlideNavigator navigator = getActivity().getSlideState();
            sIndex = navigator.slideIndex;
        }
        
        return sIndex;
    }

    /**
     * Check availability of search.
     * Firstly, initialize FinderManager instance and check its runtime condition
     * @return enabled or not
     */
    private final boolean canSearch() {
        boolean enabled = false;
        
        // The finder is initialised lazily on the first search.
        if (this.finder != null || initFinder()) {
            if (this.keyword != null) {
                ShowActivity app = getActivity();
                
                // slide scroller adjustment to flow view
                app.getFlowController().attachScroller(app.getFlowViewScroller());
        
                enabled = true;
            }
        }
        return enabled;
    }
    
    /**
     * Finds the previous match.
     */
    public final void onFinished() {
        // This finish callback drives Find Previous; onToggle drives Find Next.
        if(canSearch()) {
            ShowActivity app = getActivity();
            int currentSlide = currentSlideIndex();
            FindTextDirection dir = FindTextDirection.ON_PREVIOUS;
            Long startId = resolveStartId(dir);
            SlideNavigator navigator = app.getSlideState();
            findMatch(app, navigator, startId, currentSlide, currentSlide, dir);
            showFinder(app);
        }
    }
    
    /** 
     * Updates the search options: 0 is match case, 1 is whole word.
     */
    public final void onPageChanged(int index, boolean checked) {
        // Any index other than 0 or 1 is ignored. Changed options take effect from the next find
        // call.
        Log.d("FindAction", "onChangeChecked:" + index + " " + checked);
        switch(index) {
            case 0:
                if(checked) {
                    matchCase = true;
                } else {
                    matchCase = false;
                }
                break;
            case 1:
                if(checked) {
                    wholeWord = true;
                } else {
                    wholeWord = false;
                }
                break;
        }
    }

    /**
     * Shows the finder view, or hides it when it is already shown without the replace part.
     * @param properties property to update
     */
    @Override
    protected final void onUpdate(PropertyMap properties) {
        // When the view is visible and its replace part is hidden, this call only hides it. When
        // the replace part is visible, the view is hidden and then shown again.
        if (initFinder()) {
            FinderView view = getActivity().getFinderView();
            if (view == null) {
                view = getActivity().initFinderView(this);
            }
            
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
                if(!view.isReplaceVisible()) {
                    return;
                }
            }
            
            view.setReplaceHidden(true);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** 
     * Notification handler for text change
     * @param text the new keyword
     */
    public final void onSetText(CharSequence text) {
        keyword = text;
        Log.d("FindAction", "onKeywordChange:" + keyword);
    }
    
    /**
     * Finds the next match.
     */
    public final void onToggle() {
        if(canSearch()) {
            ShowActivity app = getActivity();
            int currentSlide = currentSlideIndex();
            FindTextDirection dir = FindTextDirection.ON_NEXT;
            Long startId = resolveStartId(dir);
            SlideNavigator navigator = app.getSlideState();
            findMatch(app, navigator, startId, currentSlide, currentSlide, dir);
            showFinder(app);
        }
    }
    
    /**
     * Replace keyword for replace action, is not used in Find Action
     * @param text the string to replace current keyword.
     */
    public final void onSetHint(CharSequence text) {
        replaceKeyword = text;
        Log.d("FindAction", "onReplaceKeywordChange:" + replaceKeyword);
    }
    
    /** Shows the current match again, if any. */
    public final void searchCurrentMatch() {
        // Reshows the stored match through the same delayed path as a fresh search.
        if(currentMatch != null) {
            ShowActivity app = getActivity();
            scheduleSearch(app, app.getSlideState(), currentMatch);
        }
    }
    
    /** Forgets the current match. */
    public final void clearCurrentMatch() {
        this.currentMatch = null;
    }
}
