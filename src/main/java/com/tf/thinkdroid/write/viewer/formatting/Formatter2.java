/*
 * Drives incremental page layout of a document viewer across the caller's thread and two workers.
 * startFormatting lays out the first page in place and hands the rest to a BackgroundFormatThread,
 * which runs formatPages page by page. During import, release signals a FastFormatThread to format
 * one more page, and finish stops that thread and passes any remaining text to the background
 * thread. Model edits arrive through the update methods, are merged into one dirty range across
 * nested groups, and trigger relayout from the affected page, after which the background thread
 * continues. prepareFormat and finishFormat bracket layout with the document read lock, and the
 * workers coordinate through this object's monitor.
 */
package com.tf.thinkdroid.write.viewer.formatting;

import com.tf.thinkdroid.write.viewer.AbstractCompositeView;
import com.tf.thinkdroid.write.viewer.FloatingObjectView;
import com.tf.thinkdroid.write.viewer.FlowBlockView;
import com.tf.thinkdroid.write.viewer.PageStackView;
import com.tf.thinkdroid.write.viewer.ParagraphListView;
import com.tf.thinkdroid.write.viewer.StoryView;
import com.tf.thinkdroid.write.viewer.TableView;
import com.tf.thinkdroid.write.viewer.UnboundedStoryView;
import com.tf.thinkdroid.write.viewer.ViewContext;
import com.tf.thinkdroid.write.viewer.ViewHost;
import com.tf.thinkdroid.write.viewer.ViewerElement;
import com.tf.thinkdroid.write.viewer.WrappedStoryView;
import com.tf.write.memory.MemoryManager;
import com.tf.write.memory.MemoryReleasable;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.Direction;
import com.tf.write.model.DocumentUpdater;
import com.tf.write.model.ModelNode;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WriteModel;
import com.tf.write.model.event.DocumentEvent2;
import com.tf.write.model.event.EventListenerList;
import com.tf.write.model.event.EventType;
import com.tf.write.model.properties.TableCellStateTracker;

public final class Formatter2
implements Formatter3, MemoryReleasable, DocumentUpdater {

    /**
     * Listeners are stored under the FormattingListener class key, which notifyFinished and
     * notifyPageChanged match when they walk the list.
     */
    @Override
    public final void addListener(FormattingListener listener) {
    	listeners.add(FormattingListener.class, listener);
    }

    @Override
    public final void removeListener(FormattingListener listener) {
    	listeners.remove(FormattingListener.class, listener);
    }

    /**
     * Pauses layout, interrupts each worker and, unless it has already finished after running out
     * of memory, spins until it leaves the RUNNABLE state. It then drops both workers and the
     * viewer, so methods that use the viewer need startFormatting first.
     */
    @Override
    public final void cancel() {
        
        if (viewer != null) {
            viewer.pauseLayout();
        }
        
        if (fastThread != null) {
            fastThread.interrupt();
            fastThread.setReady(false);
            if (!fastThread.isFinished()) {
                while (fastThread.getState() == Thread.State.RUNNABLE) {
                    
                }
            }
            fastThread = null;
        }
        if (bgThread != null) {
            bgThread.interrupt();
            bgThread.setReady(false);
            if (!bgThread.isFinished()) {
                while (bgThread.getState() == Thread.State.RUNNABLE) {
                    
                }
            }
            bgThread = null;
        }
        this.viewer = null;
        
    }
    
    /**
     * Each update records its kind for onModelEvent, which uses CHANGE and REMOVE to decide
     * whether a table edit should start one page earlier.
     */
    @Override
    public final void insertUpdate(DocumentEvent2 event) {
    	eventType = EventType.INSERT;
    	onModelEvent(event);
    }
    
    @Override
    public final void removeUpdate(DocumentEvent2 event) {
    	eventType = EventType.REMOVE;
    	onModelEvent(event);
    }
    
    @Override
    public final void changedUpdate(DocumentEvent2 event) {
    	eventType = EventType.CHANGE;
    	onModelEvent(event);
    }
    
    /** when we format the full document */
    @Override
    public final void startFormatting(PageStackView viewer, float startY, boolean disableMinimumLayout) {
        
        // The formatter becomes the document's model listener even when minimum layout is
        // disabled, so later edits still reach onModelEvent.
        this.viewer = viewer;
                
        this.properties = new TableCellStateTracker(viewer.getDocument().propertyStore);
        viewer.getDocument().modelListener = this;
        
        if (disableMinimumLayout) {
            return;
        }
        WriteModel doc = this.viewer.getDocument();

        try{
            // This outer read lock is released in the finally block; prepareFormat below takes a
            // second read lock, which finishFormat releases.
            doc.lockRead();
            
            if (!this.viewer.isLayoutPaused()) {
                ModelNode section = this.viewer.getModelRoot();
            	
                int firstIndex = 0;
                
                firstIndex = section.getStart();
                ParagraphListView p = new ParagraphListView(this.viewer, section);
                p.yPosition = 0;
                int result;
                if (this.viewer.isLayoutPaused()) {
                    result = 3;
                } else {
                    int pageOffset = pageCounter;
                    p.yPosition = 0;
                    // The first page is laid out from the section start at startY, then centred
                    // for the current zoom and added as the viewer's first child.
                    result = p.layoutAtIndex(firstIndex, startY, false);
                    p.markerOffset = p.computeCenteringOffset(this.viewer, this.viewer.context.getZoom());
                    addView(p);
                    pageCounter = pageOffset + 1;
                    notifyPageChanged(pageOffset + 1);
                    this.viewer.context.invalidate2();
                }
                // With result 2, listeners and the viewer are told formatting finished, and no
                // background thread is started.
                if (result == 2) {
                    notifyFinished();
                    this.viewer.onFinished();
                    return;
                }
                // The background pass resumes at the end offset of page 0, with page index 1.
                firstIndex = this.viewer.getChildAt(0).getEndOffset();
                
                if (bgThread == null) {
                    bgThread = new BackgroundFormatThread(this);
                    bgThread.start();
                }
                
                // prepareFormat waits until any running background pass ends before the new
                // request is stored and signalled.
                prepareFormat();
                bgThread.setRequest(firstIndex, dirtyRange, 1);
                bgThread.signal();
                finishFormat();
            }
        } finally {
            doc.unlockRead();
        }
    }

    @Override
    public final TableCellStateTracker getProperties() {
        return properties;
    }

    /** when we want to continue formatting */
    @Override
    public final void release() {
        // The fast thread is created and started on first use; a call made while a pass is running
        // does nothing.
        if (fastThread == null) {
            fastThread = new FastFormatThread(this);
            fastThread.start();
        }
        if (!fastThread.isRunning()) {
            // The fast position is the end offset of the page the fast thread formatted last.
            fastThread.setPosition(getFastPosition());
            viewer.resumeLayout();
            fastThread.signal();
        }
    }
    
    /**
     * Pauses layout and asks the background thread to stop after its current pass, then spins
     * until that thread leaves RUNNABLE. Layout stays paused, so formatRow returns 3 without
     * laying out until layout is resumed.
     */
    @Override
	public final void flush() {
    	
    	viewer.pauseLayout();
    	
    	if (bgThread != null) {
    		bgThread.pause();
    		while (bgThread.getState() == Thread.State.RUNNABLE) {
    			
    		}
    	}
	}


    /**
     * Waits for a running fast pass, then stops the fast thread and blocks in awaitStop until its
     * loop has ended, holding a read lock that finishFormat releases. If the last fast position
     * lies before the section end, the background thread continues from there at the page
     * findStartIndex gives; otherwise listeners are told formatting finished.
     */
    @Override
    public final void finish() {
        
        waitFastFormat();
        WriteModel doc = viewer.getDocument();
        
        doc.lockRead();
        viewer.resumeLayout();

        if (fastThread != null) {
            fastThread.requestStop(Thread.currentThread());
            fastThread.awaitStop();
            fastThread = null;
        }

        viewer.resumeLayout();

        try {
            if (fastThread != null) {
                fastThread.interrupt();
                fastThread = null;     
            }
            ViewHost host2 = viewer.context;
            int lastPage = getFastPosition();
            if (lastPage < viewer.getModelRoot().getEnd()) {
                int index = findStartIndex(viewer, lastPage);
                
                if (bgThread == null) {
                    bgThread = new BackgroundFormatThread(this);
                    bgThread.start();
                }

                bgThread.setRequest(lastPage, null, index);
                bgThread.signal();
            } else {
                notifyFinished();
            }
        } finally {
            finishFormat();
        }        
    }
    
    /**
     * The listener array holds pairs of class and listener, so the loop steps by two from the last
     * pair; for example, with two listeners the length is 4 and i takes the values 2 then 0.
     */
    final void notifyFinished() {
        // Avoid thread-unsafe operations. 
        Object[] listeners = this.listeners.getListenerList();
        // Process the listeners last to first, notifying those
        // that are interested in this event
        for (int i = listeners.length-2; i >= 0; i-=2) {
            if (listeners[i]==FormattingListener.class) {
                ((FormattingListener)listeners[i + 1]).onFinished();
            }
        }
    }
   
    /**
     * Receives a 1-based page number; callers pass a page index plus one.
     */
    public final void notifyPageChanged(int pageNumber) {
        // Avoid thread-unsafe operations. 
        Object[] listeners = this.listeners.getListenerList();
        // Process the listeners last to first, notifying those
        // that are interested in this event
        for (int i = listeners.length-2; i >= 0; i-=2) {
            if (listeners[i] == FormattingListener.class) {
                ((FormattingListener) listeners[i + 1])
                        .onProgress(pageNumber);
            }
        }
    }
    
    /**
     * Linear search for the child that holds offset. It returns the first child whose range from
     * its start up to, but not including, its end contains offset; a child whose start is at or
     * after offset; or else the last index. With a single child it returns 0 without checking. For
     * example, with children covering 0..10 and 10..20, offset 10 gives 1, and offset 20 falls
     * through to 1.
     */
    private
    synchronized int findIndexAt(AbstractCompositeView parent, int offset) {
        
        int start = 0;
        int end = parent.getChildCount();
        if (end == 1) {
            return start; 
        }
        
        for (int ii = start; ii < end; ii++) {
            
            ViewerElement pv = parent.getChildAt(ii);
            if (null == pv) {
                continue;
            }   

            int pStart = pv.getStartOffset();
            int pEnd = pv.getEndOffset();
            boolean isFound = (pStart <= offset) && (pEnd > offset) ? true : false; 
            if (isFound) {
                return ii;
            }

            // check with next item also
            boolean isLastChild = (ii+1) < end;
            // isLastChild is true when a next child exists; in that case an offset equal to this
            // child's end goes to the next child if that child starts exactly there.
            if (offset == pEnd) {
                if (isLastChild) {
                    // if merged item is empty
                    ViewerElement nv = parent.getChildAt(ii+1);
                    if (nv != null &&
                        (nv.getEndOffset() >= nv.getStartOffset()) &&
                        (nv.getStartOffset() == offset)) {
                        return (ii+1); 
                    } else {
                        return ii; 
                    }
                }
            } else {
                if (offset <= pStart) {
                    return ii; 
                }
            }
        }
        return (end - 1);
    }
    

    /**
     * Result 2 always yields true. Result 3 yields true only at or past minPage; for example, with
     * minPage 4, index 4 gives true and index 3 gives false. Any other result yields false.
     */
    private final boolean shouldRetry(int result, int index) {
        boolean retry = false;

        if (result == 2) {
            retry = true; 
        } else if (result == 3) {
            if (index >= this.minPage) {
                retry = true; 
            } else {
                retry = false; 
            }
        }
        return retry;
    }
    
    private
    void onModelEvent(DocumentEvent2 event) {

    	// BEGIN_GROUP and END_GROUP events nest. The range is reset only at the outermost begin,
    	// and each other event widens it to the lowest start and highest end seen; for example,
    	// edits over 5..8 and 2..6 in one group leave depth 2 and column 8.
    	if (event.getType() == EventType.BEGIN_GROUP) {
    		if (nestingDepth == 0) {
    			dirtyRange = null;
    		}
    		nestingDepth++;
    		return;
    	}
    	
    	if (event.getType() == EventType.END_GROUP) {
    		nestingDepth--;
    	} else {
    		if (dirtyRange == null) {
    			dirtyRange = new IndexTriple();
    			dirtyRange.row = event.getRange().story;
    			dirtyRange.depth = event.getRange().getStart();
    			dirtyRange.column = event.getRange().getEnd();
    		} else {
    			dirtyRange.depth = Math.min(dirtyRange.depth, event.getRange().getStart());
    			dirtyRange.column = Math.max(dirtyRange.column, event.getRange().getEnd());
    		}
    	}
    	
    	// Nothing is laid out while a group is open, or when a group closes without any edit
    	// event.
    	if (nestingDepth != 0 || dirtyRange == null) {
    		return;
    	}
    	
        // set flag to suppress painting
        viewer.pauseLayout();
        
        ViewHost host2 = viewer.context;
        
        ViewerRegistry.clear();
        
        if (null == bgThread) {
            bgThread = new BackgroundFormatThread(this);
            bgThread.start();
        }

        boolean locked = false;
        try {
            // set the lock
            prepareFormat();
            locked = true;
            
            TextDocument mod2 = viewer.getDocument();
            // result starts at 3, so paths that lay out no main-story page post no background
            // request below.
            int result = 3;
            ParagraphListView p = null;
            int index = 0;
        	// A story that exists, is not wrapped and is not the main story is laid out in place;
        	// every other case reformats the main story's pages.
        	StoryView story = viewer.findItemAt(dirtyRange.row, dirtyRange.depth, Direction.FORWARD);
        	
        	if (story != null && !(story instanceof WrappedStoryView) &&
        			dirtyRange.row != mod2.mainStoryId) {
        		if (story instanceof UnboundedStoryView) {
        			story.layoutInView(0, story.getAvailableWidth(), Float.NaN, false, dirtyRange, story);
        			viewer.context.invalidate2();
        		} else if (story instanceof FloatingObjectView) {
        			FloatingObjectView floating = (FloatingObjectView) story;
        			float oldHeight = floating.getHeight();
        			story.layoutInView(0, story.getAvailableWidth(), floating.getHeight(), false, dirtyRange, story);
        			float newHeight = floating.getHeight();
        			viewer.context.invalidate2();
        			// a changed height moves the main story, so reformat it from the start
        			if (oldHeight != newHeight) {
        				ParagraphListView firstList = (ParagraphListView) viewer.getChildAt(0);
        				// The range is reset to offsets 0..1 of the main story, so page 0 is
        				// formatted again from the top.
        				dirtyRange.depth = 0;
        				dirtyRange.column = 1;
        				dirtyRange.row = mod2.mainStoryId;
        				boolean empty = firstList.getChildCount() == 0;
        				result = formatRow(firstList, 0, firstList.getMinWidth(), 0.0F, false, empty, dirtyRange);
        				p = (ParagraphListView) viewer.getChildAt(0);
        				// A retry outcome becomes 3, which posts no background request; otherwise
        				// the background thread continues after page 0.
        				if (shouldRetry(result, 0)) {
        					result = 3;
        				}
        			}
        		}
        	} else {
        		        		
            	if (story != null && story instanceof WrappedStoryView) {
            		        		        		
            		// For a wrapped story, the dirty range becomes one offset wide at the start of
            		// the paragraph list ViewContext returns for it in the main story.
            		p = ViewContext.getParagraphList(story);
            		dirtyRange.row = mod2.mainStoryId;
            		dirtyRange.depth = p.getStartOffset();
            		dirtyRange.column = p.getStartOffset() + 1;
                	index = findIndexAt(viewer, dirtyRange.depth);
            	} else {
            		index = findIndexAt(viewer, dirtyRange.depth);
                    p = (ParagraphListView)viewer.getChildAt(index);
            	}
        		
                // Layout starts at the smallest of the page's start, the previous page's end and
                // the dirty start; for example, a page starting at 120, a previous page ending at
                // 118 and a dirty start of 125 give 118.
                int startOffset = p.getStartOffset();
                if (index > 0) {
                    ViewerElement pprev = viewer.getChildAt(index-1);
                    startOffset = Math.min(startOffset, pprev.getEndOffset());
                }
                startOffset = Math.min(startOffset, dirtyRange.depth);
                
                boolean isHandled = false;
                // For a change or removal inside a table, layout steps back one page if the last
                // flow block of this page begins with the same table that ViewContext finds in
                // this page.
                if (eventType == EventType.CHANGE || eventType == EventType.REMOVE) {
                	if (viewer.getDocument().getStory(dirtyRange.row).findElement(dirtyRange.depth, WordElementTag.tbl) != null) {
                		TableView tcv = ViewContext.findTable(p);
                		if (tcv != null) {
                			ViewerElement last = p.getChildAt(p.getChildCount()-1);
                			while (!(last instanceof FlowBlockView)) {
                				last = last.getChildAt(last.getChildCount()-1);
                			}

                			ViewerElement first = last.getChildAt(0);
                    		if (index > 0 && first instanceof TableView && tcv.getModelRoot() == first.getModelRoot()) {
                    			index--;
                    			p = (ParagraphListView)viewer.getChildAt(index);
                    			dirtyRange.depth = startOffset = p.getStartOffset();
                    			isHandled = true;
                    		}
                		}
                	}
                }

                // This runs only when the table case did not already step back, and never for page
                // 0.
                if (!isHandled && index > 0) {
                	ViewerElement v = viewer.findElementAt(dirtyRange.row,
							                		   p.getStartOffset(),
						                				Direction.FORWARD);
                	if (v != null) {
                		ModelNode node = v.getModelRoot();
                		if (node.getStart() <= dirtyRange.depth && dirtyRange.depth <= node.getEnd()) {
                			// the change lies inside the element this item starts with, so begin one item earlier
                			index--;
                			p = (ParagraphListView)viewer.getChildAt(index);
                			dirtyRange.depth = startOffset = p.getStartOffset();
                		}
                	}
                }
                

                // A page that has no children yet is laid out with forceLayout set, so formatRow
                // places it and adds it to the viewer.
                result = formatRow(p, 
                                   startOffset, 
                                   p.getMinWidth(), 
                                   p.yPosition, 
                                   false, 
                                   p.getChildCount() == 0,
                                   dirtyRange);
        		// A retry outcome other than 2 becomes 3, which skips the background request.
        		if (shouldRetry(result, index)) {
                    if (result != 2) {
                        result = 3;
                    }
                }
        	}

            // The lock is released before trailing pages are removed or the background thread is
            // signalled; clearing locked keeps the finally block from unlocking a second time.
            finishFormat();
            
            locked = false;
            // With result 2, pages after index are removed starting from the last; for example,
            // with five pages and index 1, pages 4, 3 and 2 are removed.
            if (result == 2) {
            	index++;
                int lastPageIndex = viewer.getChildCount();
                if (index != lastPageIndex) {
                    lastPageIndex--;
                    while (lastPageIndex >= index) {
                        viewer.removePageItem(lastPageIndex);
                        lastPageIndex--;
                    }
                }
            } else if (result != 3) {
        		// For any other result except 3, the background thread continues from this page's
        		// end at the next page index.
        		bgThread.setRequest(p.getEndOffset(),
                            			dirtyRange, 
                            			index+1);
        		bgThread.signal();
        	}
            
            notifyFinished();
        } finally {
            if (locked) {
                finishFormat();
            }
            // The dirty range is cleared on every exit, so the next edit starts a fresh range.
            dirtyRange = null;
        }
    }

    /*======= private methods ===========*/
    
    final
    int formatRow(ParagraphListView dvm, int startOffset, float width, float startY, boolean adjustStartY, boolean forceLayout, IndexTriple dirtyRegions) {
        // Returns 3 and leaves the page untouched while layout is paused. Otherwise it sets the
        // page's y to startY, lays it out from startOffset against its current height, and
        // repaints.
        int result;
        if (viewer.isLayoutPaused()) {
            result = 3;
        } else {
            dvm.yPosition = startY;
            result = dvm.layoutInView(startOffset, width, dvm.getHeight(), adjustStartY, dirtyRegions, dvm);
            // A forced page is centred and placed below the current last child before addView
            // hands it to the viewer.
            if (forceLayout && viewer != null) {
                layoutRow(dvm, viewer.getChildCount());
                addView(dvm);
            }
            viewer.context.invalidate2();
        }
        return result;
    }
    

    static
    int formatPages(Formatter2 changer, int startOffset, IndexTriple dirtyRegions, int childIIndex) {
        
        // Formats pages from index childIIndex and offset startOffset, reporting each page number,
        // until the section end is reached with result 2 or a retry result stops it. Returns 3 at
        // once while layout is paused.
        PageStackView viewer = changer.viewer;
        if (viewer.isLayoutPaused()) { 
            return 3;
        }
        
        int endOffset = viewer.getModelRoot().getEnd();
        boolean isNew = false;
        int result;
        
        ParagraphListView p = null;
        float pStartY = 0;
        ViewerElement v;
        while (true) {
            
            isNew = false;
            if (childIIndex >= viewer.getChildCount()) {
            	isNew = true;
            	p = new ParagraphListView(viewer, viewer.getModelRoot());
            }  else {
            	ParagraphListView current = (ParagraphListView)viewer.getChildAt(childIIndex);
                if (p != null && p == current) {
                	// if same item is being used again and again, then create a new paragrap and add to stack.                    
                    p = new ParagraphListView(viewer, viewer.getModelRoot());
                    
                    viewer.addPageItem(childIIndex, p);
                    changer.layoutRow(p, childIIndex);
                } else {
                    p = current;
                }
            }
            
            pStartY = 0;
            if (childIIndex > 0) {
                v = viewer.getChildAt(childIIndex - 1);
                pStartY = v.getHeight() + v.yPosition + LayoutConstants.largeGap;
            }
            
            // The dirty range is dropped once the start offset passes its end, so later pages lay
            // out without it.
            if (dirtyRegions != null && startOffset > dirtyRegions.column) {
            	dirtyRegions = null;
            }

            result = changer.formatRow(p, startOffset, 0, pStartY, false, isNew, dirtyRegions);
            
            changer.notifyPageChanged(childIIndex+1);
            
            if (result == 3 || result == 2) {
            	ViewerRegistry.clear();
                int lastPageIndex = viewer.getChildCount();
                // On a retry, the result is stored as the background position that findStartIndex
                // reads. With result 2, every page after this one is removed.
                if (changer.shouldRetry(result, childIIndex)) {
                    changer.setBgPosition(result);
                    if ((result == 2) && 
                        (childIIndex != lastPageIndex - 1)) {
                        lastPageIndex--;
                        while (lastPageIndex > childIIndex) {
                            viewer.removePageItem(lastPageIndex);
                            lastPageIndex--;
                        }
                    }
                    
                    // If layout was paused meanwhile, minPage rises to this index, so a later 3
                    // for an earlier page does not retry. Otherwise minPage resets and pages are
                    // recycled from two before this one; for example, index 5 recycles from 3, and
                    // index 1 from 0.
                    if (viewer.isLayoutPaused()) {
                        changer.minPage = Math.max(changer.minPage, childIIndex);
                    } else {
                        changer.minPage = 0;
                        childIIndex = Math.max(childIIndex-2, 0);
                        viewer.recycleFrom(childIIndex);
                    }
                    
                    if (result == 2) {
                        changer.notifyFinished();
                    }
                    return result;
                }
            }

            // The start offset only moves forward; a page ending at or before it leaves the offset
            // unchanged.
            if (p.getEndOffset() > startOffset) {
                startOffset = p.getEndOffset();
            }
            childIIndex++;
            // Formatting stops once the offset reaches the section end with result 2. Otherwise it
            // continues while MemoryManager reports memory available, and throws OutOfMemoryError
            // when it does not, which BackgroundFormatThread catches.
            if ((startOffset >= endOffset) && (result == 2)) {
                return result;
            }
            
            MemoryManager manager = MemoryManager.getInstance();
            if(manager.isMemoryAvailable()){
            	continue;
            }
            //
            // Give up the ghost
            //
            throw new OutOfMemoryError();
        }

    }
    
    /** internal method*/
    private final
    void layoutRow(ParagraphListView dvm, int sIndex) {
        // Sets x to 0 and centres the page for the current zoom. Page 0 starts at the large gap,
        // and a later page at the previous page's bottom plus the gap.
        float pStartY = 0;
        ParagraphListView p;
        float zoomFactor = viewer.context.getZoom();
        if (sIndex > 0) {
            p = (ParagraphListView) viewer.getChildAt(sIndex - 1);
            dvm.setXPosition(0);
            dvm.markerOffset = dvm.computeCenteringOffset(viewer, zoomFactor);
            pStartY = p.getHeight() + p.yPosition + LayoutConstants.largeGap;
            dvm.yPosition = pStartY;
        }
        else {
            dvm.setXPosition(0);
            dvm.markerOffset = dvm.computeCenteringOffset(viewer, zoomFactor);
            dvm.yPosition = LayoutConstants.largeGap;
            
        }
    }
    
    private final
    void addView(ViewerElement dvm) {
        viewer.setChild(dvm);
    }
    

    private final
    void prepareFormat() {
        // bgThread must already exist, since waitBgFormat reads it without a null check; each call
        // needs a matching finishFormat.
        waitBgFormat();
        WriteModel doc = viewer.getDocument();
        doc.lockRead();
        viewer.resumeLayout();
    }

    private final
    void finishFormat() {
        WriteModel doc = viewer.getDocument();
        doc.unlockRead(); 
    }

    private synchronized final
    void waitBgFormat() {
        // Holding this lock from the check through the wait means wakeUp, which needs the same
        // lock, cannot run in between, so the notification from markIdle is not lost. An interrupt
        // simply ends the wait.
        if (bgThread.isRunning()) {
            try {
                wait();
            } catch (InterruptedException ex) {
            }
        }
    }
    
    private synchronized final
    void waitFastFormat() {
        // Works like waitBgFormat, and returns at once when no fast thread exists.
        if (fastThread != null && fastThread.isRunning()) {
            try {
                wait();
            } catch (InterruptedException ex) {
            }
        }
    }

    synchronized
    final int findStartIndex(AbstractCompositeView viewer, int lastPage) {
        // Result values 1 and 11 give the page count, so a new page is formatted, and 0 gives the
        // last page. Any other value gives the page after the last one, scanning backward, that
        // ends at or before lastPage, or the count when that page is the last or none is found.
        // For example, with page ends 100, 200 and 300 and lastPage 250, the result is 2.
        int num = viewer.getChildCount();
        int pos = getBgPosition();
        int sIndex = num;
        if ((pos == 1) || (pos == 11)) {
            sIndex = num;
        } else if (pos == 0) {
            sIndex = (num != 0 ) ? num - 1 : 0;
        } else {
            boolean found = false;
            for (int ii = num-1; ii >= 0; ii--) {
                ViewerElement v = viewer.getChildAt(ii);
                if ( null == v) {
                    continue;
                }
                if (v.getEndOffset() <= lastPage) {
                    if (ii == num - 1) {
                        sIndex = num;
                    } else {
                        sIndex = ii + 1;
                    }
                    found = true;
                    break;
                }
            }
            if (!found) {
                sIndex = num;
            }
        }
        return sIndex;
    }

    synchronized void setBgPosition(int pos) {
        this.bgPosition = pos;
    }

    private synchronized
    int getBgPosition() {
        return bgPosition;
    }

    synchronized void setFastPosition(int pos) {
        this.fastPosition = pos;
    }

    private synchronized
    int getFastPosition() {
        return fastPosition;
    }
    
    public final synchronized
    void wakeUp() {
        // Releases every thread waiting on this formatter, including callers blocked in
        // waitBgFormat and waitFastFormat.
        notifyAll();
    }

    public final void releaseResources() {
        cancel();
    }
    
    ///////////// Data Members//////////////////////////////////////
    private int pageCounter = 0;  // used only at the time of full first layout.
    /**
     * Lowest page index at which result 3 still counts as a retry; formatPages raises it while
     * layout is paused and resets it to 0 otherwise.
     */
    public int minPage = 0;
    private EventListenerList listeners = new EventListenerList(); 

    BackgroundFormatThread bgThread;
    FastFormatThread fastThread;

    PageStackView viewer;
    /**
     * End offset of the page the fast thread formatted last; release and finish read it.
     */
    public int fastPosition = 0;
    /**
     * The last layout result stored by either worker, which findStartIndex reads.
     */
    private int bgPosition = 0;
    private TableCellStateTracker properties;
    /**
     * Number of BEGIN_GROUP events not yet closed by END_GROUP.
     */
    private int nestingDepth = 0; 

    /**
     * Holds the story id in row and the lowest start and highest end of pending edits in depth and
     * column.
     */
    private IndexTriple dirtyRange = null;
    private EventType eventType;
}
