/*
 * Formats one page on a daemon worker each time it is signalled, starting at the offset set by
 * setPosition. run waits until ready and clears the flag. It gets a page index from
 * Formatter2.findStartIndex, reuses that page or creates one past the end, places it below the
 * previous page and lays it out with formatRow. It then writes the result and the page's end
 * offset back into the formatter. markRunning resumes layout, markIdle wakes a caller blocked in
 * waitFastFormat, and requestStop names the thread that run interrupts once its loop ends.
 */
package com.tf.thinkdroid.write.viewer.formatting;

import com.tf.base.TFLog;
import com.tf.thinkdroid.write.viewer.PageStackView;
import com.tf.thinkdroid.write.viewer.ParagraphListView;
import com.tf.thinkdroid.write.viewer.ViewerElement;

final class FastFormatThread extends Thread {

    final Formatter2 formatter;

    private boolean running = false;
    private boolean ready;
    private boolean finished;
    /**
     * The thread passed to requestStop; awaitStop watches its state, and run interrupts it after
     * the loop ends.
     */
    private Thread waitingThread;
    
    /** parameterized constructor.
     * 
     */
    public FastFormatThread(Formatter2 parent) {
        formatter = parent;
        setDaemon(true);
        setName("Fast-Formatter");
        finished = false;
    }

    void setReady(boolean flag) {
        synchronized(this) { 
            this.ready = flag;
            if (ready) { 
                // signal
                notifyAll();
            }
        }
    }

    private synchronized
    void markRunning() {
        running = true;
        // Layout is resumed at the start of every pass, because formatRow lays nothing out while
        // the viewer's layout is paused.
        formatter.viewer.resumeLayout();
    }

    private
    void markIdle() {
        synchronized (this) {
            running = false;
        }
        // wakeUp releases a caller blocked in waitFastFormat. It is called outside this thread's
        // lock, as waitFastFormat holds the formatter's lock while it asks isRunning.
        formatter.wakeUp();
    }
    
    final synchronized
    boolean isRunning() {
        return running;
    }
    
    public final void signal() {
        setReady(true);
    }
    
    //////////////////////// Setter/ Getters
    public synchronized void setPosition(int pos) {
        position = pos;
    }
 
    public final void requestStop(Thread waitingThread) {
        // The waiting thread is set first, so a loop that ends on the request knows whom to interrupt.
        this.waitingThread = waitingThread; 
        stopRequested = true;
        interrupt();
    }
          
    public final void awaitStop() {

        Thread thread = waitingThread; 
        try {
            synchronized (this) {
                // When called from the thread passed to requestStop, as Formatter2.finish does,
                // that thread is RUNNABLE here and waits. The loop at the end of run spins until
                // this thread is blocked in wait, then interrupts it, which ends awaitStop through
                // the catch.
                while (thread.getState() == Thread.State.RUNNABLE) {
                    wait();
                }
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
    
    public final boolean isFinished() {
        return finished;
    }

    /**
     * @see java.lang.Runnable#run()
     * 
     */
    @Override
    public final void run() {
        
        ParagraphListView p;
        int position;
        boolean isNew;
        float cStartY;
         
        try {
            while (!stopRequested) {
                synchronized (this) {
                
                    while (!ready) {
                        wait();
                    }
                }
                // Cleared right after waking, so a signal that arrives during this pass makes the
                // next iteration run without waiting.
                formatter.fastThread.setReady(false);
                
                markRunning();

                PageStackView viewer = formatter.viewer;
                position = this.position;
                // findStartIndex chooses the page from the last stored result: the page count, the
                // last page, or the page after the last one ending at or before position.
                int childIIndex = formatter.findStartIndex(viewer, position);

                isNew = false;
                // An index at or past the child count means the page does not exist yet; formatRow
                // with isNew set places it and adds it to the viewer.
                if (childIIndex >= viewer.getChildCount()) {
                	isNew = true;
                	p = new ParagraphListView(viewer, viewer.getModelRoot());
                } else {
                    p = (ParagraphListView)viewer.getChildAt(childIIndex);
                }
                
                cStartY = 0;
                if (childIIndex > 0) {
                    ViewerElement v = viewer.getChildAt(childIIndex - 1);
                    // A page starts below the previous page's bottom plus the large gap; for
                    // example, a previous page at y 100 with height 800 gives 900 plus the gap.
                    cStartY = v.getHeight() + v.yPosition + LayoutConstants.largeGap;
                }            

                int result = formatter.formatRow(p, position, 0, cStartY, false, isNew, null);
                
                // The result goes where findStartIndex reads it, and the page's end offset becomes
                // the start that release and finish read next.
                formatter.setBgPosition(result);
                formatter.setFastPosition(p.getEndOffset());

                // A nonzero result reports page number childIIndex+1 to listeners and turns
                // tracking off in the view context.
                if (result != 0) {
                    formatter.notifyPageChanged(childIIndex+1);
                    viewer.context.setTracking(false);
                }
                
                markIdle();
            }
        } catch (InterruptedException ex) {
            TFLog.verbose(TFLog.Category.GENERAL, "closed Fast-Formatter, " + //$NON-NLS-1$
            		toString() + " - " + getState()); //$NON-NLS-1$
            TFLog.verbose(TFLog.Category.GENERAL, ex.getMessage(), ex);
        } catch (OutOfMemoryError ex) {
            finished = true;
            formatter.viewer.context.relayout();
        }

        // However the loop ends, this spins while the waiting thread is RUNNABLE, that is until it
        // blocks in awaitStop, and then interrupts it to release it.
        if (waitingThread != null) {
            while (waitingThread.getState() == Thread.State.RUNNABLE) {
            }
            waitingThread.interrupt();
        }
    }
    
    
    
    ////////////////////// Data Members ////////////////////////////
    private volatile boolean stopRequested;
    /**
     * Offset at which the next pass starts; written by setPosition and read at the start of each
     * pass.
     */
    private int position;
}
