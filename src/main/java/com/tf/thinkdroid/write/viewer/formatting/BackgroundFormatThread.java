/*
 * Formats pages for a Formatter2 on a worker thread, one pass each time it is signalled. The owner
 * calls setRequest to store a start offset, a dirty range and a page index, then calls signal. run
 * waits on this object's monitor until it is ready, copies the request under the same lock and
 * calls Formatter2.formatPages outside that lock. markRunning and markIdle surround each pass, so
 * the formatter's waitBgFormat can block until the pass ends. interrupt sets a stop flag and
 * breaks the wait; running out of memory sets finished and asks the view for a relayout.
 */
package com.tf.thinkdroid.write.viewer.formatting;

import com.tf.base.TFLog;

final
class BackgroundFormatThread extends Thread { 

    final Formatter2 formatter;
    private volatile boolean stopRequested;

    private boolean running = false;
    private volatile boolean ready;
    private volatile boolean finished;
    
    /** parameterized constructor.
     * 
     */
    public BackgroundFormatThread(Formatter2 parent) {
        formatter = parent;
        setName("BG-Formatter");
        finished = false;
    }
    
    final
    void setReady(boolean flag) {
        // Clearing the flag sends no notification; only a true value wakes a thread waiting in
        // run.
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
    }
    
    private
    void markIdle() {
        synchronized (this) {
            running = false;
        }
        // Outside this thread's lock, as waitBgFormat holds the formatter's lock while it asks
        // isRunning.
        formatter.wakeUp();
        formatter.viewer.context.invalidate2();
    }

    
    final synchronized
    boolean isRunning() {
        return running;
    }
    
    public final void pause() {
        setReady(false);

    }
    
    public synchronized void setRequest(int startOffset, IndexTriple dirtyRegions, int checkpoint) {
        this.pageIndex = startOffset ;
        this.layoutIndex = checkpoint;
        this.dirty = dirtyRegions;
    }

    public final void signal() {
        setReady(true);
    }
    
    //////////////////////// Setter/ Getters
    public final boolean isFinished() {
        return finished;
    }
    
    @Override
    public final void interrupt() {
        stopRequested = true;
        super.interrupt();
    }

    /**
     * @see java.lang.Runnable#run()
     * 
     */
    @Override
    public final void run() {
        
        try {
            
            // The stop flag is checked once per pass, at the top of the loop; the interrupt that
            // goes with it ends a pending wait through the catch below.
            while (!stopRequested) {
                
                final int passPageIndex;
                final IndexTriple passDirty;
                final int passLayoutIndex;
                synchronized (this) {
                    
                    while (!ready) {
                        wait(); 
                    }
                    // The ready flag is cleared before the request is copied, so a signal that
                    // arrives during formatPages lets the next iteration start without waiting.
                    formatter.bgThread.setReady(false);
                    passPageIndex = pageIndex;
                    passDirty = dirty;
                    passLayoutIndex = layoutIndex;
                }
                
                markRunning();
                Formatter2.formatPages(formatter, passPageIndex, passDirty, passLayoutIndex);
                markIdle();
            }
            
        } catch (InterruptedException ex) {
            TFLog.verbose(TFLog.Category.GENERAL, "closed BG-Formatter, " + //$NON-NLS-1$ 
            		toString() + " - " + getState()); //$NON-NLS-1$
            TFLog.verbose(TFLog.Category.GENERAL, ex.getMessage(), ex);
        } catch (OutOfMemoryError ex) {
            finished = true;
            formatter.viewer.context.relayout();
        } finally {
            // Runs on every exit, whether by interrupt or by running out of memory, so the view
            // repaints whatever was formatted.
            formatter.viewer.context.invalidate2();
        }
    }

    private int pageIndex;
    private int layoutIndex;
    private IndexTriple dirty;
}
